/*
 * Stand-in for the trouble-code description of the maker's cloud web service client library
 * (absent).
 */
package cn.com.velrezo.dto;

import java.io.Serializable;

public class DtcDTO implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String mCode;
	private final String mDescription;

	public DtcDTO(String code, String description) {
		mCode = code;
		mDescription = description;
	}

	public String getCode() {
		return mCode;
	}

	public String getDescription() {
		return mDescription;
	}
}
