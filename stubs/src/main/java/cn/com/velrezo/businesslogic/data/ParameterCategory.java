/*
 * Stand-in for the parameter category class of the maker's diagnostic business-logic library
 * (absent): a named group of parameters, such as "Engine".
 */
package cn.com.velrezo.businesslogic.data;

import java.util.List;

public class ParameterCategory {

	private final String mName;
	private final List<String> mParameterNames;

	public ParameterCategory(String name, List<String> parameterNames) {
		mName = name;
		mParameterNames = parameterNames;
	}

	@Override
	public String toString() {
		return mName + mParameterNames;
	}
}
