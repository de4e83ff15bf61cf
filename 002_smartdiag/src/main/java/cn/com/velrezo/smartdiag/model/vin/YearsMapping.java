package cn.com.velrezo.smartdiag.model.vin;

import cn.com.velrezo.environment.EnvironmentUtil;
import cn.com.velrezo.environment.LogType;

/**
 * Turns the model-year code of a <code>VIN</code> (position 10) into the model year.<br>
 * The codes follow one another in a 30-year cycle: the letters A to Y without I, O, Q, U and Z,
 * then the digits 1 to 9. The caller chooses the cycle: 1980-2009, or 2010-2039 (in North America,
 * a letter at position 7 tells the later cycle).
 * 
 * The <code>YearsMapping</code> is a singleton.
 * 
 * @see ISO3779Classification
 */
public class YearsMapping {

	/*
	 * Class constants
	 */
	/** The model-year codes, in the order of the years of one cycle */
	private static final String YEAR_CODES = "ABCDEFGHJKLMNPRSTVWXY123456789";
	/** The first year of the cycle before 2010 */
	private static final int FIRST_YEAR_BEFORE_2010 = 1980;
	/** The first year of the cycle from 2010 */
	private static final int FIRST_YEAR_AFTER_2010 = 2010;
	/** The year given for a string that is not a model-year code */
	private static final int UNKNOWN_YEAR = 0;

	/*
	 * Class variables
	 */
	/** The local instance of the singleton */
	private static YearsMapping mInstance = null;

	/**
	 * Private constructor, so getInstance is the only way to obtain an instance.
	 */
	private YearsMapping() {
	}

	/**
	 * Gets the only instance of the singleton.
	 * @return The instance of the singleton.
	 */
	public static synchronized YearsMapping getInstance() {
		if (mInstance == null) {
			mInstance = new YearsMapping();
		}
		return mInstance;
	}

	/**
	 * Gets the model year in the cycle 1980-2009, e.g. "A" gives 1980 and "9" gives 2009.
	 * @param pCode The model-year code (one character).
	 * @return The model year, or 0 if <code>pCode</code> is not a model-year code.
	 */
	public int getDateBefore2010(VINString pCode) {
		return getDate(pCode, FIRST_YEAR_BEFORE_2010);
	}

	/**
	 * Gets the model year in the cycle 2010-2039, e.g. "A" gives 2010 and "9" gives 2039.
	 * @param pCode The model-year code (one character).
	 * @return The model year, or 0 if <code>pCode</code> is not a model-year code.
	 */
	public int getDateAfter2010(VINString pCode) {
		return getDate(pCode, FIRST_YEAR_AFTER_2010);
	}

	/**
	 * Gets the model year of a code in the cycle beginning with <code>pFirstYear</code>.
	 */
	private int getDate(VINString pCode, int pFirstYear) {
		int index = -1;
		if (pCode != null && pCode.length() == 1) {
			index = YEAR_CODES.indexOf(pCode.toString());
		}
		if (index < 0) {
			EnvironmentUtil.log("SDMiddleware", "YearsMapping: not a model-year code: " + pCode, LogType.WARN);
			return UNKNOWN_YEAR;
		}
		return pFirstYear + index;
	}
}
