/*
 * Stand-in for a result class of the maker's VCI control library (absent): the outcome of writing
 * a firmware file into the VCI.
 */
package cn.com.velrezo.result;

public class FlashingVCIFirmwareResult {

	private final int mCode;

	/**
	 * @param code a VCIError code
	 */
	public FlashingVCIFirmwareResult(int code) {
		mCode = code;
	}

	public int getCode() {
		return mCode;
	}
}
