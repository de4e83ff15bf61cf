/*
 * Holds two VINString bounds as an ordered pair and compares and hashes them by both bounds.
 */
package cn.com.velrezo.smartdiag.model.vin;

public class VINStringRange  {

	private VINString mBound1;
	private VINString mBound2;
	
	/**
	 * Null or empty bounds only produce a console warning and are still stored. No order between
	 * the two bounds is checked.
	 */
	public VINStringRange (VINString bound1, VINString bound2) {
		
		if (bound1 == null || bound1.length() == 0 || bound2 == null || bound2.length() == 0) {
			System.err.println("VINStringRange constructor: error with inputed parameters!");
		}
		
		mBound1 = bound1;
		mBound2 = bound2;
	}

	public VINString getBound1() {
		return mBound1;
	}

	public VINString getBound2() {
		return mBound2;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((mBound1 == null) ? 0 : mBound1.hashCode());
		result = prime * result + ((mBound2 == null) ? 0 : mBound2.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		VINStringRange other = (VINStringRange) obj;
		if (mBound1 == null) {
			if (other.mBound1 != null)
				return false;
		} else if (!mBound1.equals(other.mBound1))
			return false;
		if (mBound2 == null) {
			if (other.mBound2 != null)
				return false;
		} else if (!mBound2.equals(other.mBound2))
			return false;
		return true;
	}

}
