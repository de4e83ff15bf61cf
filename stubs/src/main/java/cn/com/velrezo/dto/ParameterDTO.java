/*
 * Stand-in for the parameter description of the maker's cloud web service client library
 * (absent).
 */
package cn.com.velrezo.dto;

import java.io.Serializable;

public class ParameterDTO implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String mName;
	private final String mDescription;

	public ParameterDTO(String name, String description) {
		mName = name;
		mDescription = description;
	}

	public String getName() {
		return mName;
	}

	public String getDescription() {
		return mDescription;
	}
}
