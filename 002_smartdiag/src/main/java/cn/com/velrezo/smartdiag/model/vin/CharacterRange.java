package cn.com.velrezo.smartdiag.model.vin;

/**
 * A character range represents a substring in a VIN. Once constructed a character range remains constant.<br>
 * The chars are counted from position 1 to <code>VIN.VIN_LENGTH</code>.
 * 
 * @see VINString
 */
public class CharacterRange {

	/*
	 * Data variables
	 */
	/**The start index for the range. This index is included.*/
	private int mStartIndex;
	/**The end index for the range. This index is included.*/
	private int mEndIndex;
	
	/*
	 * Public methods
	 */
	/**
	 * Constructor.
	 * The indexes can NOT be 0 or less. They must be greater than 0.
	 * @param pStartIndex The start index. Must be greater than 0.
	 * @param pEndIndex The end index. Must be equal to or greater than <code>pStartIndex</code>.
	 * @throws IndexOutOfBoundsException if one of the indexes is less than 1 or if the <code>pEndIndex</code> is less than <code>pStartIndex</code>.
	 */
	public CharacterRange(int pStartIndex, int pEndIndex)
			throws IndexOutOfBoundsException
	{
		// Indexes are 1-based and inclusive, so the single character at position 3 is (3, 3). No
		// upper bound is checked here. VIN.getCharacterRange rejects an end index past VIN_LENGTH
		// when the range is used.
		if (pStartIndex < 1 || pEndIndex < 1 || pEndIndex < pStartIndex) {
			throw new IndexOutOfBoundsException("CharacterRange: constructor index error!");
		}
		
		mStartIndex = pStartIndex;
		mEndIndex = pEndIndex;
	}
	
	/**
	 * Gets the start index of the range.
	 * @return The start index of the range.
	 */
	public int getStartIndex() {
		return mStartIndex;
	}
	
	/**
	 * Gets the end index of the range.
	 * @return The end index of the range.
	 */
	public int getEndIndex() {
		return mEndIndex;
	}
}
