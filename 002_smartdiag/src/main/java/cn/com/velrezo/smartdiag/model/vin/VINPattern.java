package cn.com.velrezo.smartdiag.model.vin;

public class VINPattern extends VIN {
	
	private static String PATTERN_CHAR = "*";
	private int mAccuracy;
	
	public VINPattern (String vinPattern) {
		super(vinPattern);
		calculateAccuracy();
	}
	
	/**
	 * Counts '*' wildcards and subtracts them from 17. For example, "ABC**************" has 14
	 * wildcards, giving an accuracy of 3.
	 */
	private void calculateAccuracy() {
		
		mAccuracy = 0;
		String c = null;
		for (int i = 0; i < mVIN.length() ; i++) {
			
			c = Character.toString(mVIN.charAt(i));
			
			if (c.equals(PATTERN_CHAR)) {
				mAccuracy++;
			}
		}
		// accuracy = number of fixed (non-wildcard) characters in a 17 char VIN
		mAccuracy = VIN_LENGTH - mAccuracy;
		
	}

	public boolean isValidVinPattern() {
		return isValidVIN();
	}
	
	public int getAccuracy() {
		return mAccuracy;
	}
	
	/**
	 * Walks every position of the given VIN and reads this pattern at the same index. '*' accepts
	 * any character; other characters must match ignoring case. A VIN of another length does not
	 * match.
	 */
	public boolean isVINMatching (VIN vin) {
		
		if (vin.mVIN.length() != this.mVIN.length()) {
			return false;
		}
		boolean matching = true;
		String pc = null;
		String vc = null;
		for (int i = 0; i < vin.mVIN.length() ; i++) {
			
			pc = Character.toString(this.mVIN.charAt(i));
			vc = Character.toString(vin.mVIN.charAt(i)); 
			
			// Pattern char matches any character
			if (pc.equals(PATTERN_CHAR)) {
				continue;
			}
			
			if (!pc.equalsIgnoreCase(vc)) {
				matching = false;
				break;
			}
		}
		
		return matching;
	}
	
	public String toString() {
		return "VINPattern[mVIN=" + mVIN + ", mAccuracy=" + mAccuracy + "]"; 
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + mAccuracy;
		return result;
	}

	/**
	 * Accuracy is derived from mVIN, so this adds no extra distinction beyond the superclass
	 * comparison.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		VINPattern other = (VINPattern) obj;
		if (mAccuracy != other.mAccuracy)
			return false;
		return true;
	}

	
}
