/*
 * Stand-in for the trouble code class of the maker's diagnostic business-logic library (absent):
 * one trouble code stored in an ECU, such as "P0301", with its description.
 */
package cn.com.velrezo.businesslogic;

public class DTC {

	private final String mCode;
	private final String mDescription;

	public DTC(String code, String description) {
		mCode = code;
		mDescription = description;
	}

	@Override
	public String toString() {
		return mCode + " " + mDescription;
	}
}
