/*
 * Stand-in for the update description of the maker's cloud web service client library (absent):
 * one package of the update catalogue.
 */
package cn.com.velrezo.dto;

import java.io.Serializable;

public class VersionDTO implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String mVersionName;
	private final String mVersionCode;
	private final long mSize;
	private final String mDownUrl;

	/**
	 * @param versionName name of the version, as downVersionInApp asks for it
	 * @param versionCode version compared by the wrapper (an integer for SmartDiagCenter, hex
	 *            parts for the VCI)
	 * @param size size of the package in bytes
	 * @param downUrl download address on the web site: "/downVersion/" and the package's file name
	 */
	public VersionDTO(String versionName, String versionCode, long size, String downUrl) {
		mVersionName = versionName;
		mVersionCode = versionCode;
		mSize = size;
		mDownUrl = downUrl;
	}

	public String getVersionName() {
		return mVersionName;
	}

	public String getVersionCode() {
		return mVersionCode;
	}

	public long getSize() {
		return mSize;
	}

	public String getDownUrl() {
		return mDownUrl;
	}

	@Override
	public String toString() {
		return "VersionDTO=[versionName=" + mVersionName + ", versionCode=" + mVersionCode + ", size=" + mSize
				+ ", downUrl=" + mDownUrl + "]";
	}
}
