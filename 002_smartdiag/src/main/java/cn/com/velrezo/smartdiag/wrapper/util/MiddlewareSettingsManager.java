/*
 * Lazily builds one shared settings object on the first getInstance call. If
 * SDMiddlewareConfig.xml exists, it loads MiddlewareSettingsData through
 * MiddlewareConfXMLProcessor; otherwise it logs an error. Every getter and setter forwards to that
 * one data object, so a value changed through a setter is what all later callers of getInstance
 * read back in memory.
 */
package cn.com.velrezo.smartdiag.wrapper.util;

import cn.com.velrezo.environment.EnvironmentUtil;
import cn.com.velrezo.environment.LogType;
import cn.com.velrezo.smartdiag.wrapper.WrapperUtil;

public class MiddlewareSettingsManager {
	/* singleton holder */
	private static MiddlewareSettingsManager mInstance = null;

	/* configurations */
	private MiddlewareSettingsData mMiddSettData;

	/* singleton constructor */
	private MiddlewareSettingsManager() {
		// mMiddSettData is assigned only in the else branch, so when the file is missing it keeps
		// its default null and only the log records why.
		if (!WrapperUtil.isExistFile("SDMiddlewareConfig.xml")) {
			/* Log */
			EnvironmentUtil.log("SDMiddleware", "MiddlewareSettings: Could not find file "
					+ "SDMiddlewareConfig.xml", LogType.ERROR);
		} else {
			mMiddSettData = new MiddlewareConfXMLProcessor().getMiddlewareSettingsData();
		}
	}

	/**
	 * Synchronized on the class so two threads calling at once cannot both see null and each build
	 * an instance; the configuration file is read only on the first call.
	 */
	public synchronized static MiddlewareSettingsManager getInstance() {
		if (mInstance == null) {
			mInstance = new MiddlewareSettingsManager();
		} 

		return mInstance;
	}
	
	public String getCertificateName() {
		return mMiddSettData.getCertificateName();
	}
	
	public void setCertificateName(String name) {
		mMiddSettData.setCertificateName(name);
	}

	public String getWebsiteURL() {
		return mMiddSettData.getWebsiteURL();
	}
	
	public void setWebsiteURL(String url) {
		mMiddSettData.setWebsiteURL(url);
	}

	public String getWebserviceHttpURL() {
		return mMiddSettData.getWebserviceHttpURL();
	}

	public String getWebserviceHttpsURL() {
		return mMiddSettData.getWebserviceHttpsURL();
	}
	
	public void setWebserviceHttpURL(String url) {
		mMiddSettData.setWebserviceHttpURL(url);
	}

	public void setWebserviceHttpsURL(String url) {
		mMiddSettData.setWebserviceHttpsURL(url);
	}

	public int getVCICheckingTime() {
		return mMiddSettData.getVCICheckingTime();
	}

	public void setVCICheckingTime(int time) {
		mMiddSettData.setVCICheckingTime(time);
	}

	public boolean isEnableImprovedOBDScan() {
		return mMiddSettData.isEnableImprovedOBDScan();
	}

	public void setEnableImprovedOBDScan(boolean enable) {
		mMiddSettData.setEnableImprovedOBDScan(enable);
	}

	public DrivingManagementSettings getDriveMgtSettings() {
		return mMiddSettData.getDriveMgtSett();
	}
	
	public LicensingSettings getLicensingSettings() {
		return mMiddSettData.getLicensingSett();
	}
}
