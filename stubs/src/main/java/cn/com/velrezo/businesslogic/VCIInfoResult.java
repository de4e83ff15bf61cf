/*
 * Stand-in for a result class of the maker's diagnostic business-logic library (absent): the
 * connected VCI's firmware and bootloader versions.
 */
package cn.com.velrezo.businesslogic;

public class VCIInfoResult extends DiagBusinessLogicResult {

	private final String mFirmwareVersion;
	private final String mBootloaderVersion;

	public VCIInfoResult(ResultInfo resultInfo, String firmwareVersion, String bootloaderVersion) {
		super(resultInfo);
		mFirmwareVersion = firmwareVersion;
		mBootloaderVersion = bootloaderVersion;
	}

	public String getFirmwareVersion() {
		return mFirmwareVersion;
	}

	public String getBootloaderVersion() {
		return mBootloaderVersion;
	}
}
