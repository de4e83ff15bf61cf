/*
 * Stand-in for the error codes of the maker's VCI control library (absent): the codes the VCI
 * control module answers with, 0 when nothing went wrong.
 */
package cn.com.velrezo.common;

public enum VCIError {
	NO_ERROR(0),
	/** the VCI holds no firmware, or the firmware file to flash is missing or empty */
	ERROR_FIRMWARE_NOFOUND(1),
	/** no VCI answered over Bluetooth */
	ERROR_BLUETOOTH_TIMEOUT(2);

	private final int mErrCode;

	private VCIError(int errCode) {
		mErrCode = errCode;
	}

	public int getErrCode() {
		return mErrCode;
	}
}
