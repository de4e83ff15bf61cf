/*
 * Stand-in for the ECU class of the maker's diagnostic business-logic library (absent): an ECU
 * that answered, with the parameters it supports.
 */
package cn.com.velrezo.businesslogic;

import java.util.ArrayList;

public class ECUInformation {

	private final String mName;
	private final ArrayList<Parameter> mParameterList = new ArrayList<Parameter>();

	/**
	 * @param name the ECU's name, such as the OBD network it answers on
	 */
	public ECUInformation(String name) {
		mName = name;
	}

	/**
	 * @return the live list of the parameters this ECU supports
	 */
	public ArrayList<Parameter> getParameterList() {
		return mParameterList;
	}

	@Override
	public String toString() {
		return mName;
	}
}
