/*
 * Stand-in for the environment information of the maker's licensing web service client library
 * (absent): what the app sends about itself with an activation request, its version first.
 */
package cn.com.velrezo.lic.common;

public class EnvironmentInformation {

	private final String mAppVersion;
	private final String mOSVersion;
	private final String mPlatform;

	public EnvironmentInformation(String appVersion, String osVersion, String platform) {
		mAppVersion = appVersion;
		mOSVersion = osVersion;
		mPlatform = platform;
	}

	@Override
	public String toString() {
		return "EnvironmentInformation=[appVersion=" + mAppVersion + ", osVersion=" + mOSVersion
				+ ", platform=" + mPlatform + "]";
	}
}
