package cn.com.velrezo.smartdiag.model.vin;

/**
 * This class:
 * -) gathers the rules representing how the chars are built in the VIN and how they have to be handled
 * -) provides the different methods to compare chars and ranges of chars. 
 * 
 * 
 * @see CharacterRange, VINString, VIN
 */
public class VINAlphabet {
	
	/*
	 * Class constants
	 */
	/** Greater than */
	protected static final int GREATER = -1;
	/** Equals */
	protected static final int SAME = 0; 
	/** Less than */
	protected static final int LESS = 1;
	
	/** List of the forbidden characters in a VIN */
	protected static final String[] FORBIDDEN_CHARS = new String[]{"I", "O", "Q"};
	
	
	/** The 33 readable characters forming the VIN alphabet, letters first and digits after. */
	protected static final String[] ALPHABET = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "J", "K", "L", "M", "N", "P", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "1", "2", "3", "4", "5", "6", "7", "8", "9","0"};
	
	/** The last letter of the alphabet. */
	protected static final String LAST_LETTER = "Z";

	
	/*
	 * Global methods
	 */
	/**
	 * Compares 2 <code>VINString</code> strings.<br>
	 * Returns <code>VINAlphabet.GREATER</code> if <code>pString1</code> is greater than <code>pString2</code><br>,
	 * <code>VINAlphabet.SAME</code> if they are the same, and <code>VINAlphabet.LESS</code> if <code>pString2</code> 
	 * is greater than <code>pString1</code>
	 * @param pString1 The first string.
	 * @param pString2 The second string.
	 * @return The result of the comparison.
	 */
	protected static int compare(VINString pString1, VINString pString2) {
		
		// Null or empty input returns LESS after printing a message. It is not reported as an
		// error.
		int result = GREATER;
		
		/*
		 * Check if all input parameters are fine
		 */
		if (pString1 == null || pString1.length() < 1 || pString2 == null || pString2.length() < 1) {
			System.err.println("VINAlphabet: compare input parameters not correct!");
			result = LESS;
		} else {
			/*
			 * RULE: check the length of both string. The least long can be shorter and the comparison going on.
			 */
			boolean both_same_length = (pString1.length() == pString2.length());
			boolean string1_is_greater = (pString1.length() > pString2.length());
			
			VINString shortest = string1_is_greater ? pString2 : pString1;
			VINString longest = string1_is_greater ? pString1 : pString2;
			
			/*
			 * RULE: scan the shortest string, if no compareSingleReturn then continue
			 * Return as soon as there is a different char (in GREATER or LESS)
			 */
						
			for (int i = 0; i <shortest.length(); i++) {
				
				// Characters are compared position by position over the shorter length. The first
				// difference decides the result, and it is inverted when pString1 is the longer
				// string.
				VINString currentShort = shortest.getVINStringAt(i);
				VINString currentLong = longest.getVINStringAt(i);
				
				int compResult = SAME;
				try {
					compResult = compareSingleChar(currentShort, currentLong);
					
					if (compResult == SAME) {
						continue;
					}
					
					/*
					 * Check if string1 belongs to the shorter string or not 
					 */
					if (shortest == pString1) {
						return compResult;
					} else {
						return (compResult == GREATER) ? LESS : GREATER;
					}
					
				} catch (Exception e) {
					// If compareSingleChar throws, the trace is printed and that position is
					// treated like an equal character.
					e.printStackTrace();
				}
			}

			/*
			 * At the end of the loop, return the correct value if they had the same length but also if they appeared to be the same chars
			 */
			if (both_same_length) {
				result = SAME;
			} else if (string1_is_greater) {
				result = LESS;
			} else {
				result = GREATER;
			}
		}
		
		return result;	
	}
	
	/**
	 * Compares a single character in a <code>VINString</code> string -> <code>pString1</code>, with another single character in another <code>VINString</code> string <code>pString2</code>.<br>
	 * Returns <code>VINAlphabet.GREATER</code> if the character in <code>pString1</code> is greater than that in <code>pString2</code><br>,
	 * <code>VINAlphabet.SAME</code> if they are the same, and <code>VINAlphabet.LESS</code> if <code>pString2</code> 
	 * is greater than <code>pString1</code>
	 * @param pString1 The first string containing 1 character.
	 * @param pString2 The second string containing 1 character.
	 * @return The result of the comparison.
	 * @throws Exception if the input strings have not the right length.
	 */
	protected static int compareSingleChar(VINString pString1, VINString pString2) throws Exception {
		
		int result = GREATER;
		
		/*
		 * Check if all input parameters are fine
		 */
		if (pString1 == null || pString1.length() != 1 || pString2 == null || pString2.length() != 1) {
			throw new Exception("VINAlphabet: compareSingleChar input parameters not correct!");
		}
		
		
		// Order follows ALPHABET positions: A to Z (without I, O, Q) at 0 to 22, digits 1 to 9 at
		// 23 to 31, and 0 at 32. An unknown character gets -1, so it precedes "A", and two unknown
		// characters compare SAME.
		int pString1Index = getCharacterIndex(pString1.getStringData());
		int pString2Index = getCharacterIndex(pString2.getStringData());
		
		if (pString1Index != pString2Index) {
			// A lower index gives GREATER (-1). For example, "A" vs "B" gives -1 and "0" vs "9"
			// gives 1.
			result = (pString2Index > pString1Index) ? GREATER : LESS;
		} else  {
			result = SAME;
		}
		
		return result;
	}
	
	
	
	/**
	 * Checks if a string is within the range <code>pStartBound</code> - <code>pEndBound</code>
	 * @param pTestString The string to check.
	 * @param pBound1 The bound 1 of a <b>known</b> range.
	 * @param pBound2 The bound 2 of a <b>known</b> range.
	 * @return <code>true</code> if the string is within the range, <code>false</code> if not.
	 */
	protected static boolean isWithinRange(VINString pTestString, VINString pBound1, VINString pBound2) {
		
		/*
		 * ASSUMPTION 
		 */
		boolean result = true;
		
		/*
		 * Check if all input parameters are fine
		 */
		if (pTestString == null || pTestString.length() <= 0 || pBound1 == null || pBound1.length() <= 0 || pBound2 == null || pBound2.length() <= 0) {
			System.err.println("VINAlphabet: isWithinRange: parameters inputed incorrect!");
			// Invalid input counts as inside the range.
			result = true;
		} else {
		
			int bounds_compare = pBound1.compareTo(pBound2);
			boolean areBoundsTheSame = false;
			boolean bound1IsGreaterThanBound2 = false;
			
			int lowerCheckValue = Integer.MAX_VALUE;
			int upperCheckValue = Integer.MAX_VALUE;
			
			// A LESS result makes bound1 the lower bound after the swap below, so callers may pass
			// the bounds in either order.
			switch (bounds_compare) {
			case SAME:   areBoundsTheSame = true; break;
			case LESS: bound1IsGreaterThanBound2 = true; break;
			default:	break;
			}
			
			VINString bound1 = (bound1IsGreaterThanBound2) ? pBound2 : pBound1;
			VINString bound2 = (bound1IsGreaterThanBound2) ? pBound1 : pBound2;
			
			lowerCheckValue = pTestString.compareTo(bound1);
			upperCheckValue = pTestString.compareTo(bound2);
			
			/*
			 * Since bound2 is greater than bound1 and to be in the range, we can expect: lowerCheckValue >= 0 and upperCheckValue <= 0
			 * If both are equal we should obtain lowerCheckValue = upperCheckValue = 0.
			 */
			if (areBoundsTheSame) {
				// With equal bounds, only a string equal to that bound is inside.
				result = (lowerCheckValue == SAME) ? true : false;
			} else {
				// Both ends are inclusive. The lower check accepts SAME or LESS, and the upper
				// check accepts SAME or GREATER.
				boolean lowerOK = (lowerCheckValue == SAME || lowerCheckValue == LESS);
				boolean upperOK = (upperCheckValue == SAME || upperCheckValue == GREATER);
				
				result = (lowerOK && upperOK);
			}
		}
		
		return result;
	}
	
	/**
	 * Checks if a string is within the range <code>pVINStringRange</code>
	 * @param pTestString The string to check.
	 * @param pVINStringRange The <b>known</b> range.
	 * @return <code>true</code> if the string is within the range, <code>false</code> if not.
	 * @see VINAlphabet.isOverlapping(VINStringRange pRange1, VINStringRange pRange2)
	 */
	public static boolean isWithinRange(VINString pTestString, VINStringRange pVINStringRange) {
		return isWithinRange(pTestString, pVINStringRange.getBound1(), pVINStringRange.getBound2());
	}
	
	/**
	 * Will check if a given <code>pRange1</code> is overlapping with another <code>pRange2</code>.
	 * Note that a test is also performed if one **range** is inside the other.
	 * Also note that inside this function a call to <code>isWithinRange</code> is done in both order 
	 * to ensure that order of both <code>VINStringRange</code> is never under a potential issue.
	 * @param pRange1 The first range.
	 * @param pRange2 The second range.
	 * @return <code>true</code> if there is an overlap, <code>false</code> if not.
	 * @see VINAlphabet.isWithinRange(VINString, VINStringRange)
	 */
	public static boolean isOverlapping(VINStringRange pRange1, VINStringRange pRange2) {
		
		/*
		 * RULE: each bound of one range is tested against the other range
		 */
 		boolean res1 = isWithinRange(pRange1.getBound1(), pRange2);
 		// Both bounds of each range are tested against the other range, so containment in either
 		// direction counts. Because bounds are inclusive, ranges that share a bound, such as A–C
 		// and C–F, overlap.
 		boolean res2 = isWithinRange(pRange1.getBound2(), pRange2);

 		boolean res3 = isWithinRange(pRange2.getBound1(), pRange1);
 		boolean res4 = isWithinRange(pRange2.getBound2(), pRange1);
 		
 		return (res1 || res2 || res3 || res4);
	}
	
	/*
	 * Getters
	 */
	/** 
	 * Gets the index of a character in the alphabet.
	 * @param pChar The character.
	 * @return The index or -1 if the character could not be found in the alphabet.
	 */
	private static int getCharacterIndex(String pChar) {
		
		// Returns -1 for null, for strings not exactly one character long, and for characters not
		// in ALPHABET, such as "I" or lowercase letters.
		int index = -1;
		
		/*
		 * Check inputed parameters
		 */
		if (pChar == null || pChar.length() != 1) {
			System.err.println("VINAlphabet: getCharacterIndex input parameters not correct!");
			index = -1;
		} else {
		
			int counter = 0;
			for (String loopString : ALPHABET) {
				if (loopString.equals(pChar)) {
					index = counter;
					break;
				}
				
				counter++;
			}
		}
		return index;
	}
	
	/**
	 * Checks if a string is a real letter from the alphabet or not.
	 * @param pChar The character as a string to test.
	 * @return <code>true</code> if the character is a real letter, <code>false</code> if it is a number.
	 */
	public static boolean isALetter(String pChar) {
		// A letter has an index at or below that of "Z" (22), so digits (23 to 32) give false. The
		// -1 returned for an unknown or invalid string also passes, so such input counts as a
		// letter.
		return (getCharacterIndex(LAST_LETTER) >= getCharacterIndex(pChar));
	}
	
	/**
	 * Checks if a <code>VINString</code> is a real letter from the alphabet or not.
	 * @param pChar The character as a string to test.
	 * @return <code>true</code> if the character is a real letter, <code>false</code> if it is a number.
	 */
	public static boolean isALetter(VINString pChar) {
		return isALetter(pChar.getStringData());
	}
	
}
