/*
 * Stand-in for a result class of the maker's VCI control library (absent): the outcome of reading
 * a VCI's identification, with its MCU and Bluetooth IDs as part 001 decodes them.
 */
package cn.com.velrezo.result;

import cn.com.velrezo.smartdiag.model.VCIHardwareInfo;

public class SDVCIInformationResult {

	private final int mCode;
	private final VCIHardwareInfo mVCIHardwareInfo;

	/**
	 * @param code a VCIError code
	 * @param vciHardwareInfo the decoded IDs, null when the VCI did not answer
	 */
	public SDVCIInformationResult(int code, VCIHardwareInfo vciHardwareInfo) {
		mCode = code;
		mVCIHardwareInfo = vciHardwareInfo;
	}

	public int getCode() {
		return mCode;
	}

	public VCIHardwareInfo getVCIHardwareInfo() {
		return mVCIHardwareInfo;
	}
}
