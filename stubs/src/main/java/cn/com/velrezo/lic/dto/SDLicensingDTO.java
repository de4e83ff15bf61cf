/*
 * Stand-in for the licensing server's information object of the maker's licensing web service
 * client library (absent): the version of the licensing server's web service.
 */
package cn.com.velrezo.lic.dto;

public class SDLicensingDTO {

	private final String mLicensingServerVersion;

	public SDLicensingDTO(String licensingServerVersion) {
		mLicensingServerVersion = licensingServerVersion;
	}

	public String getLicensingServerVersion() {
		return mLicensingServerVersion;
	}
}
