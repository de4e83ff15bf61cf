/*
 * Holds a local file version plus min and max string pairs bounding compatible firmware,
 * bootloader and web service versions, and a second web service pair named Lic. It does not extend
 * WrapperResponse and has no logic of its own. Nothing here parses or orders the strings, so
 * whether a min lies below its max is left to the code that fills and reads them. Every field
 * starts null.
 */
package cn.com.velrezo.smartdiag.model.wapper.entity;

public class SuitableVersion {
	// 本地文件版本
	private String localVersion;
	// 兼容区间
	private String suitableFirmwareMin;
	private String suitableFirmwareMax;
	private String suitableBootloaderMin;
	private String suitableBootloaderMax;
	private String suitableWebserviceMin;
	private String suitableWebserviceMax;
	/**
	 * Unlike the other fields, the Lic pair carries an m prefix that its accessors drop:
	 * getLicWebserviceMin reads mLicWebserviceMin, and getLicWebserviceMax reads
	 * mLicWebserviceMax.
	 */
	private String mLicWebserviceMin;
	private String mLicWebserviceMax;

	public String getLocalVersion() {
		return localVersion;
	}

	public void setLocalVersion(String localVersion) {
		this.localVersion = localVersion;
	}

	public String getSuitableFirmwareMin() {
		return suitableFirmwareMin;
	}

	public void setSuitableFirmwareMin(String suitableFirmwareMin) {
		this.suitableFirmwareMin = suitableFirmwareMin;
	}

	public String getSuitableFirmwareMax() {
		return suitableFirmwareMax;
	}

	public void setSuitableFirmwareMax(String suitableFirmwareMax) {
		this.suitableFirmwareMax = suitableFirmwareMax;
	}

	public String getSuitableBootloaderMin() {
		return suitableBootloaderMin;
	}

	public void setSuitableBootloaderMin(String suitableBootloaderMin) {
		this.suitableBootloaderMin = suitableBootloaderMin;
	}

	public String getSuitableBootloaderMax() {
		return suitableBootloaderMax;
	}

	public void setSuitableBootloaderMax(String suitableBootloaderMax) {
		this.suitableBootloaderMax = suitableBootloaderMax;
	}

	public String getSuitableWebserviceMin() {
		return suitableWebserviceMin;
	}

	public void setSuitableWebserviceMin(String suitableWebserviceMin) {
		this.suitableWebserviceMin = suitableWebserviceMin;
	}

	public String getSuitableWebserviceMax() {
		return suitableWebserviceMax;
	}

	public void setSuitableWebserviceMax(String suitableWebserviceMax) {
		this.suitableWebserviceMax = suitableWebserviceMax;
	}

	public String getLicWebserviceMin() {
		return mLicWebserviceMin;
	}

	public void setLicWebserviceMin(String licWebserviceMin) {
		this.mLicWebserviceMin = licWebserviceMin;
	}

	public String getLicWebserviceMax() {
		return mLicWebserviceMax;
	}

	public void setLicWebserviceMax(String licWebserviceMax) {
		this.mLicWebserviceMax = licWebserviceMax;
	}

}
