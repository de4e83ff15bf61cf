/*
 * Lists the outcomes a driving analysis can report and turns each into localized text.
 * getLocalizedLabelForValue picks the dictionary label for the constant and asks SDDictWrapper for
 * the sentence. DrivingAdviceType.getDrivingAdviceFromDrivingAnalysis turns these same constants
 * into advice. A null argument throws NullPointerException at the switch.
 */
package cn.com.velrezo.smartdiag.model.driving;

import cn.com.velrezo.businesslogic.util.SDDictWrapper;
import cn.com.velrezo.environment.EnvironmentUtil;
import cn.com.velrezo.environment.LogType;

/** Enumerates Driving Analysis Type used by DrivingAnalysisInfo **/
public enum DrivingAnalysisType {
	/**
	 * Each constant here also needs a case in DrivingAdviceType's analysis-to-advice mapping, or
	 * that mapping logs an error and returns null.
	 */
	NORMAL_ACCEL, NORMAL_DECEL, NORMAL_CRUISING, ACCEL_TOO_QUICK, DECEL_TOO_QUICK, ACCEL_DECEL_FREQ_TOO_HIGH;

	private final static String NORMAL_ACCEL_LABEL = "@P5-DRIVINGMGT";
	private final static String NORMAL_DECEL_LABEL = "@P6-DRIVINGMGT";
	private final static String NORMAL_CRUISING_LABEL = "@P7-DRIVINGMGT";
	private final static String ACCEL_TOO_QUICK_LABEL = "@P8-DRIVINGMGT";
	private final static String DECEL_TOO_QUICK_LABEL = "@P9-DRIVINGMGT";
	private final static String ACCEL_DECEL_FREQ_TOO_HIGH_LABEL = "@P10-DRIVINGMGT";

	/**
	 * Getting localized labels thanks to dictionnary values.
	 * 
	 * @param type
	 *            value of enum
	 * @return String of corresponding localized name
	 */
	public static String getLocalizedLabelForValue(DrivingAnalysisType type) {
		// Return value
		String localizedName = null;

		// Switching to get localized name
		switch (type) {

		case NORMAL_ACCEL:
			localizedName = SDDictWrapper.GetSentence(NORMAL_ACCEL_LABEL);
			break;

		case NORMAL_DECEL:
			localizedName = SDDictWrapper.GetSentence(NORMAL_DECEL_LABEL);
			break;

		case NORMAL_CRUISING:
			localizedName = SDDictWrapper.GetSentence(NORMAL_CRUISING_LABEL);
			break;

		case ACCEL_TOO_QUICK:
			localizedName = SDDictWrapper.GetSentence(ACCEL_TOO_QUICK_LABEL);
			break;

		case DECEL_TOO_QUICK:
			localizedName = SDDictWrapper.GetSentence(DECEL_TOO_QUICK_LABEL);
			break;

		case ACCEL_DECEL_FREQ_TOO_HIGH:
			localizedName = SDDictWrapper
					.GetSentence(ACCEL_DECEL_FREQ_TOO_HIGH_LABEL);
			break;

		// Reached only for a constant with no case; it logs the error and returns the literal "not
		// found".
		default:
			// Log error
			String err = "DrivingAnalysisType could not find localized name for "
					+ type.toString();
			System.err.print(err);
			EnvironmentUtil.log("SDMiddleware", err, LogType.ERROR);
			localizedName = "not found";
			break;
		}
		return localizedName;
	}
}
