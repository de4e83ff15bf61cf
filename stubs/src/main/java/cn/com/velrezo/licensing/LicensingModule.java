/*
 * Stand-in for the local licence store of the maker's licensing library (absent), which on the
 * phone keeps the signed activation file of each (VCI, device) couple. This store holds no
 * activation: writeLocalFile refuses every file, so checkLocalFile finds none for any couple.
 * calculateIDs computes the couple's IDs for real: SHA-1 of the VCI's MCU and Bluetooth IDs, and
 * SHA-1 of the device's ID, SIM serial number, phone number and Bluetooth MAC address.
 */
package cn.com.velrezo.licensing;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import cn.com.velrezo.environment.EnvironmentUtil;
import cn.com.velrezo.environment.LogType;
import cn.com.velrezo.licensing.model.DeviceInformation;
import cn.com.velrezo.licensing.model.VCIInformation;
import cn.com.velrezo.licensing.model.VerifySignatureInformation;

public class LicensingModule {

	/** Call successful */
	private static final int NO_ERROR = 0;

	/** The VCI or the device identity is missing */
	private static final int MISSING_IDENTITY = 1;

	/** The store takes no activation file */
	private static final int WRITE_REFUSED = 5;

	/** No activation file is held for the (VCI, device) couple */
	private static final int NO_ACTIVATION_FILE = 8;

	/**
	 * @param vciInfo the VCI, whose MCU and Bluetooth IDs are needed
	 * @param deviceInfo the device
	 * @return 0 with the VCI ID and the device ID, or MISSING_IDENTITY (1)
	 */
	public static CalculateIDsResponse calculateIDs(VCIInformation vciInfo, DeviceInformation deviceInfo) {
		if (vciInfo == null || vciInfo.getMCUID() == null || vciInfo.getBluetoothID() == null
				|| deviceInfo == null) {
			return new CalculateIDsResponse(MISSING_IDENTITY, null, null);
		}
		String vciID = sha1(vciInfo.getMCUID(), vciInfo.getBluetoothID());
		String deviceID = sha1(deviceInfo.getDeviceID(), deviceInfo.getSIMSerialNumber(),
				deviceInfo.getPhoneNumber(), deviceInfo.getBluetoothMAC());
		return new CalculateIDsResponse(NO_ERROR, vciID, deviceID);
	}

	/**
	 * @param vciInfo the VCI
	 * @param deviceInfo the device
	 * @param verifySignatureInfo how the file's signature would be verified
	 * @param encDecKeystorePath keystore that would decrypt the file (may be null)
	 * @return MISSING_IDENTITY (1), or NO_ACTIVATION_FILE (8) since this store holds no activation
	 */
	public static CheckLocalFileResponse checkLocalFile(VCIInformation vciInfo, DeviceInformation deviceInfo,
			VerifySignatureInformation verifySignatureInfo, String encDecKeystorePath) {
		CalculateIDsResponse ids = calculateIDs(vciInfo, deviceInfo);
		if (ids.getErrorCode() != NO_ERROR) {
			EnvironmentUtil.log("SDMiddleware", "LicensingModule: checkLocalFile: VCI or device identity missing",
					LogType.ERROR);
			return new CheckLocalFileResponse(ids.getErrorCode());
		}
		EnvironmentUtil.log("SDMiddleware", "LicensingModule: checkLocalFile: no activation held for VCI "
				+ ids.getVCIID() + " and device " + ids.getDeviceID(), LogType.INFO);
		return new CheckLocalFileResponse(NO_ACTIVATION_FILE);
	}

	/**
	 * @param fileContent the activation file
	 * @param verifySignatureInfo how its signature would be verified
	 * @return WRITE_REFUSED (5): this store takes no activation file
	 */
	public static WriteLocalFileResponse writeLocalFile(String fileContent, VerifySignatureInformation verifySignatureInfo) {
		EnvironmentUtil.log("SDMiddleware", "LicensingModule: writeLocalFile: refused, this store holds no activation ("
				+ verifySignatureInfo + ")", LogType.ERROR);
		return new WriteLocalFileResponse(WRITE_REFUSED);
	}

	/**
	 * @return the SHA-1 of the values joined by '|', in upper-case hexadecimal
	 */
	private static String sha1(String... values) {
		StringBuilder joined = new StringBuilder();
		for (int i = 0; i < values.length; i++) {
			joined.append(i == 0 ? "" : "|").append(values[i] == null ? "" : values[i]);
		}
		try {
			byte[] digest = MessageDigest.getInstance("SHA-1").digest(joined.toString().getBytes(Charset.forName("UTF-8")));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02X", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
