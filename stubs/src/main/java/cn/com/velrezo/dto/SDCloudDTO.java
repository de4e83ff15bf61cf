/*
 * Stand-in for the service description of the maker's cloud web service client library (absent):
 * the version of the running web service.
 */
package cn.com.velrezo.dto;

import java.io.Serializable;

public class SDCloudDTO implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String mWebSeviceVersion;

	public SDCloudDTO(String webSeviceVersion) {
		mWebSeviceVersion = webSeviceVersion;
	}

	public String getWebSeviceVersion() {
		return mWebSeviceVersion;
	}
}
