/*
 * Stand-in for the parameter value class of the maker's diagnostic business-logic library
 * (absent): one reading of a parameter and when it was taken.
 */
package cn.com.velrezo.businesslogic;

public class ParameterValue {

	private final Object mValue;
	private final long mTimeStamp;

	/**
	 * @param value the reading; a Float for numeric parameters
	 * @param timeStamp when it was read, in milliseconds
	 */
	public ParameterValue(Object value, long timeStamp) {
		mValue = value;
		mTimeStamp = timeStamp;
	}

	public Object getValue() {
		return mValue;
	}

	public long getTimeStamp() {
		return mTimeStamp;
	}

	@Override
	public String toString() {
		return mValue + "@" + mTimeStamp;
	}
}
