/*
 * Checks LicensingManager.activateDeviceAndVCI against fixed codes and messages in two situations.
 * In the first, a VCI address and configureSystemInfo have put the licence check into
 * need-to-activate. In the second, the VCI hardware information has been cleared, so only the
 * input checks answer. Both tests share the static state of DiagBusinessLogicWrapper and
 * LicensingCheckerManager, so each sets up the state it relies on before activating.
 */
package cn.com.velrezo.smartdiag.wrapper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import cn.com.velrezo.smartdiag.licensing.LicensingCheckerManager;
import cn.com.velrezo.smartdiag.model.wapper.entity.lic.ActivateDeviceAndVCIResponse;

public class LicensingManagerTest {

	/**
	 * A well-formed serial number and activation code: they pass the local format checks, so the
	 * input test changes one argument at a time around them.
	 */
	private static final String SN = "MO1234-5678";
	private static final String CODE = "EF01-2345-6789-ABCD";

	/**
	 * Makes one activation and checks both the code and the message; the first assertion's text
	 * names the inputs, so a failure shows which pair was refused wrongly.
	 */
	private static void assertActivation(int code, String message, String sn, String actCode) {
		ActivateDeviceAndVCIResponse response = LicensingManager.activateDeviceAndVCI(sn, actCode);
		assertEquals(sn + " / " + actCode, code, response.getCode());
		assertEquals(message, response.getMessage());
	}

	/**
	 * The VCI is connected and needs an activation, the licensing server refuses it as an
	 * unknown VCI, and the licence check still asks for an activation afterwards.
	 */
	@Test
	public void activationAfterConfigureIsRefusedAndTheCheckStaysInForce() {
		// Setting the address must succeed before configureSystemInfo, whose NEED_TO_ACTIVATE
		// answer is the state the activation below is tried in.
		assertEquals(DiagBusinessLogicWrapper.NO_ERROR, DiagBusinessLogicWrapper.setVCIAddress("00:11:22:33:44:55").getCode());
		assertEquals(DiagBusinessLogicWrapper.NEED_TO_ACTIVATE,
				DiagBusinessLogicWrapper.configureSystemInfo("OBD_VEHICLE", "OBD_FAM", "OBD_ECU").getCode());

		// The input is well formed and configure has been called, so the refusal is the
		// unknown-VCI answer rather than an input or order error.
		assertActivation(ILicensingManager.UNKNOWN_VCI_ERROR, "The VCI information provided have not been found!", SN, CODE);

		// A refused activation leaves the status at NEED_TO_ACTIVATE, and configuring again after
		// resetting the address still gives the same code.
		assertEquals(LicensingCheckerManager.NEED_TO_ACTIVATE, LicensingCheckerManager.getInstance().getLicensingStatus());
		DiagBusinessLogicWrapper.setVCIAddress("00:11:22:33:44:55");
		assertEquals(DiagBusinessLogicWrapper.NEED_TO_ACTIVATE,
				DiagBusinessLogicWrapper.configureSystemInfo("OBD_VEHICLE", "OBD_FAM", "OBD_ECU").getCode());
	}

	/** Input checks, in their order: blank input, serial number format, activation code format, configure first. */
	@Test
	public void inputIsCheckedBeforeTheServerIsAsked() {
		// As before any configureSystemInfo: no VCI hardware information yet
		LicensingCheckerManager.getInstance().updateLatestVCIHWInfo(null);

		// Null, empty and whitespace-only arguments share one message; in the third case the blank
		// serial number wins over the malformed code "MO".
		String blank = "Inputed parameter(s) null and/or empty!";
		assertActivation(ILicensingManager.INPUT_PARAMETER_ERROR, blank, null, CODE);
		assertActivation(ILicensingManager.INPUT_PARAMETER_ERROR, blank, SN, "");
		assertActivation(ILicensingManager.INPUT_PARAMETER_ERROR, blank, "   ", "MO");

		// Lower-case letters and an extra digit break the serial number. A leading space counts as
		// a format error, not as blank, and is reported before the bad code.
		String sn = "VCI Serial Number format is not correct!";
		assertActivation(ILicensingManager.VCI_SN_FORMAT_ERROR, sn, "mo1234-5678", CODE);
		assertActivation(ILicensingManager.VCI_SN_FORMAT_ERROR, sn, "MO1234-56789", CODE);
		assertActivation(ILicensingManager.VCI_SN_FORMAT_ERROR, sn, " " + SN, "bad");

		// With a valid serial number, a code one character short, a G where E was, or an extra
		// group each fail the code format.
		String code = "Activation code format is not correct!";
		assertActivation(ILicensingManager.ACTI_CODE_FORMAT_ERROR, code, SN, "EF01-2345-6789-ABC");
		assertActivation(ILicensingManager.ACTI_CODE_FORMAT_ERROR, code, SN, "GF01-2345-6789-ABCD");
		assertActivation(ILicensingManager.ACTI_CODE_FORMAT_ERROR, code, SN, "EF01-2345-6789-ABCD-0123");

		// A lower-case code passes the format check; with no VCI hardware information, the next
		// refusal says configureSystemInfo was not called.
		assertActivation(ILicensingManager.NO_CALL_CONF_SYS_INFO_ERROR,
				"API configureSystemInfo(...) has not been call previously !", SN, "ef01-2345-6789-abcd");
	}
}
