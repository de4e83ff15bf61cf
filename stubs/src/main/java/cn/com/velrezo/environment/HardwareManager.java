/*
 * Stand-in for the phone identity part of the maker's environment library (absent), which on the
 * phone reads the Android ID, the SIM card, the phone number and the Bluetooth adapter. Here: the
 * settings smartdiag.device.id (else this machine's host name), smartdiag.sim.serial and
 * smartdiag.phone.number (else empty: a computer has no SIM card) and smartdiag.bluetooth.mac
 * (else the hardware address of this machine's first network card that has one).
 */
package cn.com.velrezo.environment;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class HardwareManager {

	/** How an identifier is given */
	public enum HardInfoFormat {
		/** Left-padded with '0' to the identifier's full length (an absent one is all '0') */
		WITH_PADDING
	}

	/** Singleton instance **/
	private static HardwareManager mInstance = null;

	public static synchronized HardwareManager getInstance() {
		if (mInstance == null) {
			mInstance = new HardwareManager();
		}
		return mInstance;
	}

	/**
	 * @return the device ID, 16 characters at least
	 */
	public String getDeviceID(HardInfoFormat format) {
		String hostName = "";
		try {
			hostName = InetAddress.getLocalHost().getHostName();
		} catch (Exception e) {
			EnvironmentUtil.log("SDMiddleware", "HardwareManager: no host name", LogType.ERROR, e);
		}
		return pad(System.getProperty("smartdiag.device.id", hostName), 16);
	}

	/**
	 * @return the SIM card's serial number, 20 characters at least
	 */
	public String getSIMSerialNumber(HardInfoFormat format) {
		return pad(System.getProperty("smartdiag.sim.serial", ""), 20);
	}

	/**
	 * @return the phone number, 15 characters at least
	 */
	public String getPhoneNumber(HardInfoFormat format) {
		return pad(System.getProperty("smartdiag.phone.number", ""), 15);
	}

	/**
	 * @return the Bluetooth MAC address (such as 00:11:22:33:44:55), 17 characters at least
	 */
	public String getBluetoothMAC(HardInfoFormat format) {
		String mac = "";
		try {
			for (NetworkInterface card : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				byte[] address = card.getHardwareAddress();
				if (mac.length() == 0 && address != null && address.length > 0) {
					StringBuilder text = new StringBuilder();
					for (byte b : address) {
						text.append(text.length() == 0 ? "" : ":").append(String.format("%02X", b));
					}
					mac = text.toString();
				}
			}
		} catch (Exception e) {
			EnvironmentUtil.log("SDMiddleware", "HardwareManager: no network card address", LogType.ERROR, e);
		}
		return pad(System.getProperty("smartdiag.bluetooth.mac", mac), 17);
	}

	private static String pad(String value, int length) {
		StringBuilder padded = new StringBuilder();
		for (int i = value.length(); i < length; i++) {
			padded.append('0');
		}
		return padded.append(value).toString();
	}
}
