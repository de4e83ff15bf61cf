/*
 * Wraps a VIN character string and extends VINAlphabet, whose FORBIDDEN_CHARS and compare supply
 * validation and ordering. The public constructor turns null input, or input containing a
 * forbidden string, into an empty string, so mData is never null. Substrings and single characters
 * are wrapped through the private constructor, which skips the check because they are cut from
 * data already accepted.
 */
package cn.com.velrezo.smartdiag.model.vin;

public class VINString extends VINAlphabet {

	private String mData;
	
	public VINString(String inputData) {
		if (inputData != null) {
			for (String forbiddenStr: FORBIDDEN_CHARS) {
				if (inputData.contains(forbiddenStr)) {
					System.err.println("VINString constructor forbidden char in input parameter!");
					inputData = "";
				}	
			}
		} else {
			System.err.println("VINString constructor null input parameter!");
			inputData = "";
		}
		mData = inputData;
	}
	
	/**
	 * The int argument only selects this overload; its value is ignored.
	 */
	private VINString (String inputData, int isObjectFromSubstring) {
		// constructor used for substrings => no valid characters verification is needed
		mData = inputData;
}
	
	protected String getStringData() {
		return mData;
	}
	
	public int length() {
		return mData.length();
	}
	
	public String substring(int beginIndex, int endIndex) {
		return mData.substring(beginIndex, endIndex);
	}
	
	/**
	 * Bad indices throw StringIndexOutOfBoundsException, as String.substring does.
	 */
	public VINString substringAsVINString(int beginIndex, int endIndex) {
		String dataValue = substring(beginIndex, endIndex);
		return new VINString(dataValue,1);
	}
	
	/**
	 * Returns the one-character string at index, or null when index is outside 0..length-1; for
	 * example, index 17 on a 17-character string gives null.
	 */
	public String getStringAt(int index) {
		String character = null;
		if (index >= 0 && index <= mData.length() -1) {
			character = mData.substring(index, index + 1);
		}
		return character;
	}
	
	public VINString getVINStringAt(int index) {
		String stringAtIndex = getStringAt(index);
		if (stringAtIndex == null) {
			return null;
		}
		return new VINString(stringAtIndex,1);
	}
	

	public int compareTo(VINString s) {
		return VINAlphabet.compare(this, s);
	}
	
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((mData == null) ? 0 : mData.hashCode());
		return result;
	}

	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		VINString other = (VINString) obj;
		if (mData == null) {
			if (other.mData != null)
				return false;
		} else if (!mData.equals(other.mData))
			return false;
		return true;
	}

	public String toString() {
		return mData;
	}
	
}
