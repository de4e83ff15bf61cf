/*
 * Stand-in for the parameter class of the maker's diagnostic business-logic library (absent): a
 * live-data parameter such as "vehicleSpeed", the ECUs that supply it and, once read, its value.
 * Parameters are equal by name, whatever their values.
 */
package cn.com.velrezo.businesslogic;

import java.util.ArrayList;

public class Parameter {

	private final String mName;
	private final ArrayList<ECUInformation> mEcuNameList;
	private final ParameterValue mParameterValue;

	/**
	 * @param name the parameter's name
	 * @param ecuNameList the ECUs that supply it
	 * @param parameterValue its reading, null when not read
	 */
	public Parameter(String name, ArrayList<ECUInformation> ecuNameList, ParameterValue parameterValue) {
		mName = name;
		mEcuNameList = ecuNameList;
		mParameterValue = parameterValue;
	}

	public String getName() {
		return mName;
	}

	public ArrayList<ECUInformation> getEcuNameList() {
		return mEcuNameList;
	}

	public ParameterValue getParameterValue() {
		return mParameterValue;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof Parameter && mName.equals(((Parameter) obj).mName);
	}

	@Override
	public int hashCode() {
		return mName.hashCode();
	}

	@Override
	public String toString() {
		return mName + (mParameterValue == null ? "" : "=" + mParameterValue);
	}
}
