package cn.com.velrezo.smartdiag.wrapper.util;

/**
 * MiddlewareSettings keeps the information specific for these kv : VCI communication checking time
 *
 */
public class MiddlewareSettingsData {
	/**
	 * the website URL
	 */
	private String WebsiteURL;
	/**
	 * the http webservice URL
	 */
	private String mWebserviceHttpURL;
	/**
	 * the https webservice URL
	 */
	private String mWebserviceHttpsURL;	
	/**
	 * keeps the cloud certificate name
	 */
	private String CertificateName;	
	/**
	 * keeps the the VCI communication checking time
	 */
	private int mVCICheckingTime ;
	/**
	 * keeps the flag to enable improved OBD scan 
	 */
	private boolean mEnableImprovedOBDScan ;	
	/**
	 * key for driving management settings
	 */
	private DrivingManagementSettings mDriveMgtSett;
	/**
	 * Licensing settings
	 */
	private LicensingSettings mLicensingSett;
	
	
	
	
	/**
	 * Null until a non-blank SDCloudCertificateName is parsed; the text is kept untrimmed.
	 */
	public String getCertificateName() {
		return CertificateName;
	}
	public void setCertificateName(String certificateName) {
		CertificateName = certificateName;
	}

	/**
	 * init everything
	 */
	public MiddlewareSettingsData()
	{	
		// -1 means not configured; the parser also stores -1 when the configured value is not an
		// integer.
		mVCICheckingTime = -1;
		// Improved OBD scan stays on unless the configuration gives any text other than "true".
		mEnableImprovedOBDScan = true;
	}
	/**
	 * @return the WebsiteURL
	 */
	public String getWebsiteURL() {
		// Null when the WebsiteURL tag is missing or blank; the text is kept untrimmed.
		return WebsiteURL;
	}
	/**
	 * @param websiteURL the WebsiteURL to set
	 */
	public void setWebsiteURL(String websiteURL) {
		WebsiteURL = websiteURL;
	}
	/**
	 * @return the mWebserviceHttpURL
	 */
	public String getWebserviceHttpURL() {
		return mWebserviceHttpURL;
	}
	/**
	 * @param mWebserviceHttpURL the mWebserviceHttpURL to set
	 */
	public void setWebserviceHttpURL(String mWebserviceHttpURL) {
		this.mWebserviceHttpURL = mWebserviceHttpURL;
	}
	/**
	 * @return the mWebserviceHttpsURL
	 */
	public String getWebserviceHttpsURL() {
		return mWebserviceHttpsURL;
	}
	/**
	 * @param mWebserviceHttpsURL the mWebserviceHttpsURL to set
	 */
	public void setWebserviceHttpsURL(String mWebserviceHttpsURL) {
		this.mWebserviceHttpsURL = mWebserviceHttpsURL;
	}
	/**
	 * @return the mVCICheckingTime
	 */
	public int getVCICheckingTime() {
		return mVCICheckingTime;
	}
	/**
	 * @param mVCICheckingTime the mVCICheckingTime to set
	 */
	public void setVCICheckingTime(int mVCICheckingTime) {
		this.mVCICheckingTime = mVCICheckingTime;
	}	
	public boolean isEnableImprovedOBDScan() {
		return mEnableImprovedOBDScan;
	}
	public void setEnableImprovedOBDScan(boolean mEnableImprovedOBDScan) {
		this.mEnableImprovedOBDScan = mEnableImprovedOBDScan;
	}	
	/**
	 * @return the mDriveMgtSett
	 */
	public DrivingManagementSettings getDriveMgtSett() {
		// When built by MiddlewareConfXMLProcessor, this instance is attached before parsing and
		// filled in place, so it holds every driving tag read once parsing ends.
		return mDriveMgtSett;
	}
	/**
	 * @param mDriveMgtSett the mDriveMgtSett to set
	 */
	public void setDriveMgtSett(DrivingManagementSettings mDriveMgtSett) {
		this.mDriveMgtSett = mDriveMgtSett;
	}
	/**
	 * @return the mLicensingSett
	 */
	public LicensingSettings getLicensingSett() {
		return mLicensingSett;
	}
	/**
	 * @param mLicensingSett the mLicensingSett to set
	 */
	public void setLicensingSett(LicensingSettings mLicensingSett) {
		this.mLicensingSett = mLicensingSett;
	}
}
