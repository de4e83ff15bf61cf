/*
 * Collects the shared string constants used as operation names and log tags, a few mutable static
 * settings for logging, service addresses and locale, and two helpers: one cuts an app name at an
 * offset, and one compares two hex-coded VCI version strings field by field.
 */
package cn.com.velrezo.smartdiag.wrapper;

import cn.com.velrezo.environment.EnvironmentUtil;
import cn.com.velrezo.environment.LogType;

public class WrapperStatic {

	public static final String readAllParameter = "readAllParameter";
	public static final String refreshParameter = "refreshParameter";
	public static final String readUserableParameter = "readUserableParameter";

	public static final String readDtc = "readDtc";
	public static final String offerResult = "offerResult";
	public static final String getECUInfo = "getECUInfo";

	public static final String CloudWebWrapper = "CloudWebWrapper";

	public static final String SmartDiag_UI = "SmartDiag-UI";
	public static final String mBeginTransTag = "SD-MW-BeginTrans";
	/**
	 * This is public and non-final, so any caller can change it at runtime, and all readers see
	 * the same value.
	 */
	public static int log_status = 1;
	public static String testURL = "http://192.168.1.230:8080/SDCloudWebservice/resources";
	public static String testHttpsURL = "https://192.168.30.5:8443/SDCloudWebservice/resources";
	public static String website = "http://www.diag-portal.example";
	public static String testWebsite = "http://192.168.1.230:8080/SDCloudWebsite";
	public static String locale = "zh_CN";

	public static String SmartDiagCenter = "SmartDiagCenter";
	public static String VCI = "VCI";

	/**
	 * Returns the suffix that starts at tempOffSet; for example, ("ab-cd", 3) gives "cd". An
	 * offset below zero or past the length throws StringIndexOutOfBoundsException.
	 */
	public static String getAppName(String tempAppNamePoint, int tempOffSet) {
		return tempAppNamePoint.substring(tempOffSet);
	}

	public static boolean compareVCIversion(String curVCIversion, String serivceVCIversion) {
		EnvironmentUtil.log("SD_L", "curVCIversion：" + curVCIversion, LogType.INFO);
		EnvironmentUtil.log("SD_L", "serivceVCIversion：" + serivceVCIversion, LogType.INFO);
		// A null or empty current version returns true before the service version is looked at.
		if (curVCIversion == null || curVCIversion.length() == 0) {
			return true;

		}
		if (serivceVCIversion == null || serivceVCIversion.length() == 0) {
			return false;

		}
		// Each version is read as three two-digit hex fields. A shorter string throws
		// StringIndexOutOfBoundsException, and non-hex text throws NumberFormatException.
		final int CURHWVERSION = Integer.valueOf(curVCIversion.substring(0, 2), 16);
		final int CURFMVERSION1 = Integer.valueOf(curVCIversion.substring(2, 4), 16);
		final int CURFMVERSION2 = Integer.valueOf(curVCIversion.substring(4, 6), 16);

		final int SERHWVERSION = Integer.valueOf(serivceVCIversion.substring(0, 2), 16);
		final int SERFMVERSION1 = Integer.valueOf(serivceVCIversion.substring(2, 4), 16);
		final int SERFMVERSION2 = Integer.valueOf(serivceVCIversion.substring(4, 6), 16);
		boolean isNewer = false;

		// The fields are compared from left to right, and the first larger service field decides.
		// For example, current "010203" against service "010300" gives 1 = 1, then 3 > 2, so the
		// result is true. Equal versions give false.
		if ((SERHWVERSION > CURHWVERSION)
				|| (SERHWVERSION == CURHWVERSION && SERFMVERSION1 > CURFMVERSION1)
				|| (SERHWVERSION == CURHWVERSION && SERFMVERSION1 == CURFMVERSION1 && SERFMVERSION2 > CURFMVERSION2)) {
			isNewer = true;
		}

		return isNewer;
	}

}
