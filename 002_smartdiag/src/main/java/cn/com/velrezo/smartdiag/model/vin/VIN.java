package cn.com.velrezo.smartdiag.model.vin;

/**
 * Wraps a VIN string without validating it on construction. isValidVIN must be called separately.
 */
public class VIN {
	
	/*
	 * Class constants
	 */
	/** The <code>VIN</code> length constant */
	protected static final int VIN_LENGTH = 17;
	
	
	/*
	 * Data variables
	 */
	/** Internal <code>String</code> holding the VIN.*/
	protected String mVIN;

	/*
	 * Constructor
	 */
	/**
	 * Constructor.
	 * @param pVIN The string corresponding to the VIN.
	 * @throws NullPointerException if the input VIN is null
	 */
	public VIN(String pVIN)	throws NullPointerException
	{
		super();
		
		/*
		 * RULE: VIN must NOT be null!
		 */
		if (pVIN == null) {
			// Only null is rejected. Empty or short strings are accepted here and fail later in
			// getCharacterRange with an IndexOutOfBoundsException.
			throw new NullPointerException("VIN constructor: null VIN inputed!");
		}
		
		mVIN = pVIN;
	}
	
	/*
	 * VIN functions
	 */

	/**
	 * Checks whether the current <code>VIN</code> is a valid <code>VIN</code>.<br>
	 * A valid <code>VIN</code> must be a String <code>VIN_LENGTH</code> characters long and must not contain any forbidden character (<code>VINAlphabet.FORBIDDEN_CHARS</code>).
	 * @return <code>true</code> if the <code>VIN</code> is valid, <code>false</code> if not.
	 */
	public boolean isValidVIN() {
		
		boolean result = true;
		
		/*
		 * RULE: must be exactly VIN_LENGTH characters long !
		 */
		if (mVIN == null || mVIN.length() != VIN_LENGTH) {
			result = false;
		} else {
			/*
			 * RULE: must NOT contain forbidden chars !
			 */
			for (String forbiddenChar : VINAlphabet.FORBIDDEN_CHARS) {
				
				if (mVIN.contains(forbiddenChar)) {
					result = false;
					break;
				}
			}
		}
		
		return result;
	}
	
	
	/**
	 * Gets a character range from <code>pStartIndex</code> to <code>pEndIndex</code> included.
	 * @param pStartIndex The start index of the range. Must be greater or equal to 1.
	 * @param pEndIndex The end index of the range. Must be lesser or equal to <code>VIN_LENGTH</code> and greater or equal to <code>pStartIndex</code>.
	 * @return The character range.
	 * @throws IndexOutOfBoundsException if one of the indexes is incorrect..
	 */
	public String getCharacterRange(int pStartIndex, int pEndIndex)
			throws IndexOutOfBoundsException
	{
		String result = null;
		
		/*
		 * RULE: index check
		 */
		if ((pStartIndex < 1) || (pEndIndex > VIN_LENGTH) || (pStartIndex > pEndIndex)) {
			// pEndIndex below 1 is covered implicitly, because pStartIndex >= 1 and pStartIndex <=
			// pEndIndex.
			throw new IndexOutOfBoundsException("Inputed indexes are incorrect ! pStartIndex = " + pStartIndex + ", pEndIndex = " + pEndIndex);
		}
		
		// Converts 1-based inclusive indexes to substring's 0-based end-exclusive form. For
		// example, (4, 9) becomes substring(3, 9), which is six characters.
		result = mVIN.substring((pStartIndex - 1), pEndIndex);
		
		return result;
	}
	
	/**
	 * Gets a character range as a <code>String</code> from the <code>CharacterRange</code> object.
	 * @param pCharsRange The <code>CharacterRange</code>.
	 * @return The character range.
	 * @throws NullPointerException if the char range is null.
	 * @throws IndexOutOfBoundsException if one of the ranges indexes are incorrect.
	 */
	public String getCharacterRange(CharacterRange pCharsRange)
			throws NullPointerException, IndexOutOfBoundsException
	{
		/*
		 * RULE: char range must not be null !
		 */
		if (pCharsRange == null) {
			throw new NullPointerException("getCharacterRange: null char range!");
		}
		
		return this.getCharacterRange(pCharsRange.getStartIndex(), pCharsRange.getEndIndex());
	}
	
	/**
	 * Gets a character range as a <code>VINString</code> from the <code>CharacterRange</code> object.
	 * @param pCharsRange The character range.
	 * @return The character range.
	 * @throws NullPointerException if the char range is null.
	 * @throws IndexOutOfBoundsException if one of the indices in the character range is incorrect.
	 */
	public VINString getCharacterRangeAsVINString(CharacterRange pCharsRange)
			throws NullPointerException, IndexOutOfBoundsException
	{
		// A null range is dereferenced directly here, so the JVM throws the NullPointerException
		// rather than the checked message.
		return new VINString(this.getCharacterRange(pCharsRange.getStartIndex(), pCharsRange.getEndIndex()));
	}
	
	/*
	 * Object overrides
	 */
	@Override
	public String toString() {
		
		return mVIN;
	}
	

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Hash and equality depend only on the string and are case-sensitive. The getClass check
		// means a subclass instance never equals a plain VIN.
		result = prime * result + ((mVIN == null) ? 0 : mVIN.hashCode());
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
		VIN other = (VIN) obj;
		if (mVIN == null) {
			if (other.mVIN != null)
				return false;
		} else if (!mVIN.equals(other.mVIN))
			return false;
		return true;
	}
}
