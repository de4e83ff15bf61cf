/*
 * Stand-in for the client of the maker's licensing server (absent, and the server can't be had):
 * a licensing server run in process, which contacts no address. It answers its web service
 * version (1.0) and refuses every activation with code 1 (VCI not found): it knows no VCI.
 */
package cn.com.velrezo.lic.webservice;

import cn.com.velrezo.environment.EnvironmentUtil;
import cn.com.velrezo.environment.LogType;
import cn.com.velrezo.lic.common.EnvironmentInformation;
import cn.com.velrezo.lic.dto.SDLicensingDTO;
import cn.com.velrezo.lic.dto.WebResponseDTO;
import cn.com.velrezo.licensing.model.DeviceInformation;
import cn.com.velrezo.licensing.model.VCIInformation;

public class LicensingWebservice {

	/** Version of this server's web service */
	private static final String SERVER_VERSION = "1.0";

	/** Call successful */
	private static final int OK = 0;

	/** The VCI is not among the VCIs the server knows */
	private static final int VCI_NOT_FOUND = 1;

	private final String mURL;
	private final String mLanguageAndCountry;
	private String mTruststorePath;
	private String mTruststorePassword;

	/**
	 * @param url address of the licensing web service
	 * @param languageAndCountry language of the answers, such as "en_US"
	 */
	public LicensingWebservice(String url, String languageAndCountry) {
		mURL = url;
		mLanguageAndCountry = languageAndCountry;
	}

	public void setTruststorePath(String truststorePath) {
		mTruststorePath = truststorePath;
	}

	public void setTruststorePassword(String truststorePassword) {
		mTruststorePassword = truststorePassword;
	}

	/**
	 * @return code 0 with an SDLicensingDTO holding the server's version
	 */
	public WebResponseDTO getLicensingServerInfo() {
		return new WebResponseDTO(OK, new SDLicensingDTO(SERVER_VERSION));
	}

	/**
	 * Activates the VCI for the device when the server knows the VCI; this server knows none.
	 * @return code 1 (VCI not found), no DTO
	 */
	public WebResponseDTO activate(VCIInformation vciInfo, DeviceInformation deviceInfo,
			EnvironmentInformation envInfo) {
		EnvironmentUtil.log("SDMiddleware", "LicensingWebservice " + mURL + " (" + mLanguageAndCountry
				+ ", truststore " + mTruststorePath + (mTruststorePassword == null ? "" : " with password")
				+ "): activation refused, unknown VCI " + vciInfo.getSerialNumber() + " from " + envInfo,
				LogType.INFO);
		return new WebResponseDTO(VCI_NOT_FOUND, null);
	}
}
