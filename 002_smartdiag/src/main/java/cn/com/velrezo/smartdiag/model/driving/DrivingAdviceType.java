/*
 * Lists the kinds of advice shown to a driver and turns each one into localized text, or derives
 * it from a driving analysis result. getLocalizedLabelForValue looks up one dictionary label per
 * constant through SDDictWrapper. getDrivingAdviceFromDrivingAnalysis maps each
 * DrivingAnalysisType to an advice and folds the three normal analyses into DRIVING_STYLE_OK.
 * Neither method keeps state, and both need a non-null argument, since a switch on null throws
 * NullPointerException.
 */
package cn.com.velrezo.smartdiag.model.driving;

import cn.com.velrezo.businesslogic.util.SDDictWrapper;
import cn.com.velrezo.environment.EnvironmentUtil;
import cn.com.velrezo.environment.LogType;

/** Enumerates Driving Advice Type used by DrivingAdviceInfo **/
public enum DrivingAdviceType {
	/**
	 * A new constant needs a matching case in getLocalizedLabelForValue, or it falls to the
	 * default branch and gets "not found".
	 */
	DRIVING_STYLE_OK, ACCEL_SMOOTHLY, DECEL_SMOOTHLY, DRIVE_SMOOTHLY;

	private final static String DRIVING_STYLE_OK_LABEL = "@P11-DRIVINGMGT";
	private final static String ACCEL_SMOOTHLY_LABEL = "@P12-DRIVINGMGT";
	private final static String DECEL_SMOOTHLY_LABEL = "@P13-DRIVINGMGT";
	private final static String DRIVE_SMOOTHLY_LABEL = "@P14-DRIVINGMGT";

	/**
	 * Getting localized labels thanks to dictionnary values.
	 * 
	 * @param type
	 *            value of enum
	 * @return String of corresponding localized name
	 */
	public static String getLocalizedLabelForValue(DrivingAdviceType type) {
		// Return value
		String localizedName = null;

		// Switching to get localized name
		switch (type) {

		case DRIVING_STYLE_OK:
			localizedName = SDDictWrapper.GetSentence(DRIVING_STYLE_OK_LABEL);
			break;

		case ACCEL_SMOOTHLY:
			localizedName = SDDictWrapper.GetSentence(ACCEL_SMOOTHLY_LABEL);
			break;

		case DECEL_SMOOTHLY:
			localizedName = SDDictWrapper.GetSentence(DECEL_SMOOTHLY_LABEL);
			break;

		case DRIVE_SMOOTHLY:
			localizedName = SDDictWrapper.GetSentence(DRIVE_SMOOTHLY_LABEL);
			break;

		// Reached only by a constant with no case; it logs the error and returns the literal "not
		// found" rather than null.
		default:
			// Log error
			String err = "DrivingAdviceType could not find localized name for "
					+ type.toString();
			System.err.print(err);
			EnvironmentUtil.log("SDMiddleware", err, LogType.ERROR);
			localizedName = "not found";
			break;
		}
		return localizedName;
	}

	public static DrivingAdviceType getDrivingAdviceFromDrivingAnalysis(
			DrivingAnalysisType analysisType) {
		DrivingAdviceType result = null;
		switch (analysisType) {

		// The three normal analyses all give DRIVING_STYLE_OK; only the too-quick and frequency
		// analyses give specific advice.
		case NORMAL_ACCEL:
			result = DrivingAdviceType.DRIVING_STYLE_OK;
			break;

		case NORMAL_DECEL:
			result = DrivingAdviceType.DRIVING_STYLE_OK;
			break;

		case NORMAL_CRUISING:
			result = DrivingAdviceType.DRIVING_STYLE_OK;
			break;

		case ACCEL_TOO_QUICK:
			result = DrivingAdviceType.ACCEL_SMOOTHLY;
			break;

		case DECEL_TOO_QUICK:
			result = DrivingAdviceType.DECEL_SMOOTHLY;
			break;

		case ACCEL_DECEL_FREQ_TOO_HIGH:
			result = DrivingAdviceType.DRIVE_SMOOTHLY;
			break;

		// Unlike the label lookup, this default logs and then returns null, so callers must handle
		// a null advice.
		default:
			// Log error
			String err = "DrivingAdviceType could not find advice for analysis "
					+ analysisType.toString();
			System.err.print(err);
			EnvironmentUtil.log("SDMiddleware", err, LogType.ERROR);
			break;

		}
		return result;
	}
}
