package cn.com.velrezo.smartdiag.model.driving;

import cn.com.velrezo.businesslogic.util.SDDictWrapper;
import cn.com.velrezo.environment.EnvironmentUtil;
import cn.com.velrezo.environment.LogType;

/**
 * Indicates environment in which driving occurred
 * 
 */
public enum DrivingEnvironment {
	/**
	 * Each value maps to its own dictionary label below. A new value without a case gets the text
	 * "not found".
	 */
	UNKNOWN, URBAN, SUBURBAN, HIGHWAY;

	private final static String UNKNOWN_LABEL = "@P1-DRIVINGMGT";
	private final static String URBAN_LABEL = "@P2-DRIVINGMGT";
	private final static String SUBURBAN_LABEL = "@P3-DRIVINGMGT";
	private final static String HIGHWAY_LABEL = "@P4-DRIVINGMGT";

	/**
	 * Getting localized labels thanks to dictionnary values.
	 * 
	 * @param type
	 *            value of enum
	 * @return String of corresponding localized name
	 */
	public static String getLocalizedLabelForValue(DrivingEnvironment type) {
		// Return value
		String localizedName = null;

		// Switching to get localized name
		switch (type) {

		case UNKNOWN:
			localizedName = SDDictWrapper.GetSentence(UNKNOWN_LABEL);
			break;

		case URBAN:
			localizedName = SDDictWrapper.GetSentence(URBAN_LABEL);
			break;

		case SUBURBAN:
			localizedName = SDDictWrapper.GetSentence(SUBURBAN_LABEL);
			break;

		case HIGHWAY:

			localizedName = SDDictWrapper.GetSentence(HIGHWAY_LABEL);
			break;

		default:
			// Log error
			String err = "DrivingEnvironment could not find localized name for "
					+ type.toString();
			System.err.print(err);
			EnvironmentUtil.log("SDMiddleware", err, LogType.ERROR);
			localizedName = "not found";
			break;
		}
		return localizedName;
	}

}
