/*
 * Validates a VCI serial number and activation code, then asks the LicensingCheckerManager
 * singleton to activate the VCI and the current device, and returns a response holding a code and
 * a matching message. The checks run in a fixed order and stop at the first failure: blank input,
 * serial format, activation-code format, missing VCI hardware info, then client/server
 * compatibility, which can also fail with communication exceptions. Only after all of these pass
 * is activateWithInfo called. Its numeric result is translated to this interface's constants by
 * getInterfaceCode, and getMessageForCode supplies the text for every code. LicensingManager
 * reaches this package-private class through its static IMPLEMENTATION field.
 */
package cn.com.velrezo.smartdiag.wrapper;

import cn.com.velrezo.environment.EnvironmentUtil;
import cn.com.velrezo.environment.LogType;
import cn.com.velrezo.smartdiag.licensing.CommLicServerException;
import cn.com.velrezo.smartdiag.licensing.CommLicServerTimeOutException;
import cn.com.velrezo.smartdiag.licensing.LicensingCheckerManager;
import cn.com.velrezo.smartdiag.model.wapper.entity.lic.ActivateDeviceAndVCIResponse;

import java.util.regex.Pattern;

class ILicensingManagerImpl implements ILicensingManager {

	/**
	 * The format of the VCI Serial Number:<br>
	 * MO[4 Digits]-[4 Digits]
	 */
	private static final String SERIAL_NUMBER_PATTERN = "^MO\\d{4}-\\d{4}$";

	/**
	 * The format of the VCI Activation code:<br>
	 * [4 hexadecimal digits]-[4 hexadecimal digits]-[4 hexadecimal digits]-[4 hexadecimal digits]
	 * (i.e. : EF01-2345-6789-ABCD)
	 */
	private static final String ACTIVATION_NUMBER_PATTERN = "^([0-9a-fA-F]{4}-){3}[0-9a-fA-F]{4}$";

	@Override
	public ActivateDeviceAndVCIResponse activateDeviceAndVCI(String vciSN,
			String vciActCode) {

		// A single response object is filled by whichever check stops first, so each early return
		// carries exactly one code and the message that matches it.
		ActivateDeviceAndVCIResponse activateDeviceAndVCIResponse = new ActivateDeviceAndVCIResponse();
		// Checks whether input data are null or empty
		if (vciSN == null || vciSN.trim().length() == 0 || vciActCode == null
				|| vciActCode.trim().length() == 0) {
			// Whitespace-only input counts as empty because of trim(). The format checks below use
			// the untrimmed strings, so " MO1234-5678" passes this check and then fails the
			// serial-number check.
			activateDeviceAndVCIResponse.setCode(INPUT_PARAMETER_ERROR);
			activateDeviceAndVCIResponse
					.setMessage(getMessageForCode(INPUT_PARAMETER_ERROR));
			return activateDeviceAndVCIResponse;
		}
		// Checks VCI serial number format
		if (!isVCISerialNumberFormatCorrect(vciSN)) {
			// The pattern is anchored and case-sensitive. For example, "MO1234-5678" passes, while
			// "mo1234-5678" and "MO12345-678" both land here.
			activateDeviceAndVCIResponse.setCode(VCI_SN_FORMAT_ERROR);
			activateDeviceAndVCIResponse
					.setMessage(getMessageForCode(VCI_SN_FORMAT_ERROR));
			return activateDeviceAndVCIResponse;
		}
		// Checks VCI activation code format
		if (!isActiNumberFormatCorrect(vciActCode)) {
			// Hex digits match in either case, so "ef01-2345-6789-abcd" passes. "EF01-2345-6789"
			// has only three groups and lands here.
			activateDeviceAndVCIResponse.setCode(ACTI_CODE_FORMAT_ERROR);
			activateDeviceAndVCIResponse
					.setMessage(getMessageForCode(ACTI_CODE_FORMAT_ERROR));
			return activateDeviceAndVCIResponse;
		}
		// Checks LicensingCheckerManager configuration
		if (LicensingCheckerManager.getInstance().getVCIHWInfo() == null) {
			// A null VCI hardware info is taken to mean configureSystemInfo(...) has not been
			// called. This is checked before any server traffic is made.
			activateDeviceAndVCIResponse.setCode(NO_CALL_CONF_SYS_INFO_ERROR);
			activateDeviceAndVCIResponse
					.setMessage(getMessageForCode(NO_CALL_CONF_SYS_INFO_ERROR));
			return activateDeviceAndVCIResponse;
		}
		
		// The flag stays false only when the call throws, and both catch blocks return. So
		// reaching the compatibility check below means the server actually answered.
		boolean isClientCompatibleWithServer = false;
		try {
				isClientCompatibleWithServer = LicensingCheckerManager
										.getInstance().isLicensingClientCompatibleWithServer();
			}
		catch (CommLicServerTimeOutException scte) {
			EnvironmentUtil.log("SDMiddleware",
				"ILicensingManagerImpl: activateDeviceAndVCI: Time Out happened while communicating with Licensing server for Licensing version checking !",
				LogType.ERROR, scte);
			// A time-out is reported as COMM_SERVER_ERROR (100) after the exception is logged.
			activateDeviceAndVCIResponse.setCode(COMM_SERVER_ERROR);
			activateDeviceAndVCIResponse
				.setMessage(getMessageForCode(COMM_SERVER_ERROR));
			return activateDeviceAndVCIResponse;
		}
		catch (CommLicServerException se) {
			EnvironmentUtil.log("SDMiddleware",
				"ILicensingManagerImpl: activateDeviceAndVCI: General error (404, ...) happened while communicating with Licensing server for Licensing version checking!",
				LogType.ERROR, se);
			// Any other CommLicServerException is reported as SERVER_INTERNAL_ERROR (99).
			activateDeviceAndVCIResponse.setCode(SERVER_INTERNAL_ERROR);
			activateDeviceAndVCIResponse
				.setMessage(getMessageForCode(SERVER_INTERNAL_ERROR));
			return activateDeviceAndVCIResponse;
		}
		if (!isClientCompatibleWithServer) {
			// The server answered but reports this client version as incompatible, so activation
			// is not attempted.
			activateDeviceAndVCIResponse.setCode(UPDATE_CLIENT_ERROR);
			activateDeviceAndVCIResponse
				.setMessage(getMessageForCode(UPDATE_CLIENT_ERROR));
			return activateDeviceAndVCIResponse;
		}
		
		
		// Activates VCI and device on the licensing server
		int errCode = 0;
		// The checker returns its own numbering, not this interface's constants, so the value must
		// pass through getInterfaceCode before it reaches the caller.
		errCode = LicensingCheckerManager.getInstance().activateWithInfo(
				vciSN, vciActCode);

		int licensingActivateCode = getInterfaceCode(errCode);
		activateDeviceAndVCIResponse.setCode(licensingActivateCode);
		activateDeviceAndVCIResponse.setMessage(getMessageForCode(licensingActivateCode));

		return activateDeviceAndVCIResponse;
	}

	/**
	 * convert LicensingChecker error codes to licensing interface codes.
	 * @param errorCode the LicensingChecker error code
	 * @return the licensing interface code
	 */
	private int getInterfaceCode(int errorCode) {
		int interfaceCode;
		// For example, checker code 3 becomes UNKNOWN_VCI_ERROR (2) and 6 becomes
		// MAX_NUM_DEVICES_REACH_ERROR (5). Code 7 becomes COMM_SERVER_ERROR (100). Code 2 and any
		// unlisted value, such as 1 or -1, become SERVER_INTERNAL_ERROR (99).
		switch (errorCode) {
		case 0:
			interfaceCode = NO_ERROR;
			break;
		case 2:
			interfaceCode = SERVER_INTERNAL_ERROR;
			break;
		case 3:
			interfaceCode = UNKNOWN_VCI_ERROR;
			break;
		case 4:
			interfaceCode = VCI_ACT_CODE_MISMATCH_ERROR;
			break;
		case 5:
			interfaceCode = VCI_HW_MISMATCH_ERROR;
			break;
		case 6:
			interfaceCode = MAX_NUM_DEVICES_REACH_ERROR;
			break;
		case 7:
			interfaceCode = COMM_SERVER_ERROR;
			break;
		default:
			interfaceCode = SERVER_INTERNAL_ERROR;
			break;
		}
		return interfaceCode;
	}


	/**
	 * check the VCI Serial number format is correct or not
	 * @param serialNumber the VCI serial number
	 * @return true if the format is correct
	 */
	private boolean isVCISerialNumberFormatCorrect(final String serialNumber) {
		Pattern pattern;

		// Compiles the regular expression pattern
		pattern = Pattern.compile(SERIAL_NUMBER_PATTERN);
		// matches() requires the whole string to fit the pattern, so trailing text such as
		// "MO1234-56789" fails.
		return pattern.matcher(serialNumber).matches();
	}

	/**
	 * check the Activation code format is correct or not
	 * @param actiNumber the activation code
	 * @return true if the format is correct
	 */
	private boolean isActiNumberFormatCorrect(final String actiNumber) {
		Pattern pattern;

		// Compiles the regular expression pattern
		pattern = Pattern.compile(ACTIVATION_NUMBER_PATTERN);
		return pattern.matcher(actiNumber).matches();
	}


	/**
	 * Gives the display text for an interface code and never returns null. An unmapped value such
	 * as 42 yields "Message for error code 42 not found!".
	 */
	private String getMessageForCode(int errorCode) {
		String result = null;
		switch (errorCode) {
		case NO_ERROR:
			result = "No error, call successful";
			break;
		case UNKNOWN_VCI_ERROR:
			result = "The VCI information provided have not been found!";
			break;
		case VCI_ACT_CODE_MISMATCH_ERROR:
			result = "Provided VCI activation code do not match inputed VCI serial number!";
			break;
		case VCI_HW_MISMATCH_ERROR:
			result = "VCI hardware information retrieved do not match manufacturing one !";
			break;
		case MAX_NUM_DEVICES_REACH_ERROR:
			result = "The maximum number of devices registered to the VCI has been reached!";
			break;
		case NO_CALL_CONF_SYS_INFO_ERROR:
			result = "API configureSystemInfo(...) has not been call previously !";
			break;
		case NO_ERROR_ALREADY_ACTIVATED:
			result = "No error, call successful (VCI/Device was already activated successfuly activated before)";
			break;
		case SERVER_INTERNAL_ERROR:
			result = "Licensing server internal issue !";
			break;
		case COMM_SERVER_ERROR:
			result = "Communication with licensing server error !";
			break;
		case UPDATE_CLIENT_ERROR:
			result = "Update of the client side application is required to communicate with the licensing server !";
			break;
		case INPUT_PARAMETER_ERROR:
			result = "Inputed parameter(s) null and/or empty!";
			break;
		case VCI_SN_FORMAT_ERROR:
			result = "VCI Serial Number format is not correct!";
			break;
		case ACTI_CODE_FORMAT_ERROR:
			result = "Activation code format is not correct!";
			break;
		default:
			result = "Message for error code " + errorCode + " not found!";
		}
		return result;
	}
}
