/*
 * Stand-in for the maker's VCI control library (absent), which talks to the VCI over Bluetooth
 * outside diagnosis: it reads the VCI's hardware IDs and writes firmware into it. Here it talks to
 * the simulated VCI (SimulatedVCI), and the IDs are decoded by part 001's VCISecurity.
 */
package cn.com.velrezo.vciflashing;

import cn.com.velrezo.common.VCIError;
import cn.com.velrezo.communication.bluetooth.SimulatedVCI;
import cn.com.velrezo.environment.EnvironmentUtil;
import cn.com.velrezo.environment.LogType;
import cn.com.velrezo.result.FlashingVCIFirmwareResult;
import cn.com.velrezo.result.SDVCIInformationResult;
import cn.com.velrezo.smartdiag.VCISecurity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.Arrays;

public class SDVCIControlModule {

	private static final SecureRandom mRandom = new SecureRandom();

	/**
	 * Sends an ID request with fresh random masking bytes and decodes the VCI's answer.
	 * 
	 * @return NO_ERROR with the VCI's MCU and Bluetooth IDs, or ERROR_BLUETOOTH_TIMEOUT when no VCI
	 *         answered
	 */
	public static SDVCIInformationResult getSDVCIInformation() {
		int[] request = new int[SimulatedVCI.ID_REQUEST_HEADER.length + SimulatedVCI.ID_FRAME_BODY];
		System.arraycopy(SimulatedVCI.ID_REQUEST_HEADER, 0, request, 0, SimulatedVCI.ID_REQUEST_HEADER.length);
		for (int i = SimulatedVCI.ID_REQUEST_HEADER.length; i < request.length; i++) {
			request[i] = mRandom.nextInt(256);
		}
		int[] answer = SimulatedVCI.answerIdRequest(request.clone());
		if (answer == null) {
			EnvironmentUtil.log("SDMiddleware", "SDVCIControlModule: no VCI answered the ID request", LogType.ERROR);
			return new SDVCIInformationResult(VCIError.ERROR_BLUETOOTH_TIMEOUT.getErrCode(), null);
		}
		// part 001 reads both frames without their headers: the VCI's answer first, then the request
		int[] emission = Arrays.copyOfRange(answer, SimulatedVCI.ID_ANSWER_HEADER.length, answer.length);
		int[] reception = Arrays.copyOfRange(request, SimulatedVCI.ID_REQUEST_HEADER.length, request.length);
		return new SDVCIInformationResult(VCIError.NO_ERROR.getErrCode(), VCISecurity.getVCIHardwareInfo(emission, reception));
	}

	/**
	 * @param path firmware file
	 * @return NO_ERROR once written, ERROR_FIRMWARE_NOFOUND when the file is missing, empty or
	 *         unreadable, ERROR_BLUETOOTH_TIMEOUT when no VCI answered
	 */
	public static FlashingVCIFirmwareResult flashVCIFirmware(String path) {
		File file = new File(path);
		byte[] image = null;
		try {
			image = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
		} catch (IOException e) {
			EnvironmentUtil.log("SDMiddleware", "SDVCIControlModule: cannot read " + path, LogType.ERROR, e);
		}
		if (image == null || image.length == 0) {
			return new FlashingVCIFirmwareResult(VCIError.ERROR_FIRMWARE_NOFOUND.getErrCode());
		}
		if (!SimulatedVCI.flash(image)) {
			return new FlashingVCIFirmwareResult(VCIError.ERROR_BLUETOOTH_TIMEOUT.getErrCode());
		}
		EnvironmentUtil.log("SDMiddleware", "SDVCIControlModule: flashed " + path, LogType.INFO);
		return new FlashingVCIFirmwareResult(VCIError.NO_ERROR.getErrCode());
	}
}
