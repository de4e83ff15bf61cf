/*
 * The simulated VCI at the other end of the Bluetooth link of the stand-ins (no maker's class
 * stands behind it): it answers at whatever address the phone names, its Bluetooth ID being that
 * address, keeps a fixed MCU ID, a bootloader and a firmware version inside the SmartDiagVCI
 * ranges of SDSuitableVersion.xml, and takes new firmware images.
 */
package cn.com.velrezo.communication.bluetooth;

import java.nio.charset.Charset;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SimulatedVCI {

	/** Start of the phone's ID request: 20 masking bytes follow. */
	public static final int[] ID_REQUEST_HEADER = { 0xA5, 0x5A, 0x01 };
	/** Start of the VCI's ID answer: 2 random bytes, the 6 Bluetooth and 12 MCU ID bytes follow. */
	public static final int[] ID_ANSWER_HEADER = { 0xA5, 0x5A, 0x81, 0x14 };
	/** Number of bytes after either header. */
	public static final int ID_FRAME_BODY = 20;

	/** The MCU's unique ID of this VCI, in the order it is printed. */
	private static final int[] MCU_ID = { 0x3C, 0x00, 0x47, 0x00, 0x0D, 0x51, 0x33, 0x34, 0x30, 0x39, 0x35, 0x30 };
	/** A firmware image names its version as "firmware" followed by six hexadecimal digits. */
	private static final Pattern IMAGE_VERSION = Pattern.compile("firmware ([0-9A-Fa-f]{6})");

	private static final Random mRandom = new Random();
	private static String mAddress = null;
	private static String mBootloaderVersion = "010102";
	private static String mFirmwareVersion = "010105";

	static synchronized void setAddress(String address) {
		mAddress = address;
	}

	/**
	 * @return true when the phone has named an address, at which this VCI then answers
	 */
	public static synchronized boolean isReachable() {
		return mAddress != null;
	}

	/**
	 * Answers an ID request: the IDs are masked with the request's masking bytes and two random
	 * bytes of the VCI, so that only a phone knowing the request can read them back.
	 * 
	 * @param request the ID request frame, header included
	 * @return the answer frame, header included, or null when the VCI is not reachable or the
	 *         request is no ID request
	 */
	public static synchronized int[] answerIdRequest(int[] request) {
		if (!isReachable() || request == null || request.length != ID_REQUEST_HEADER.length + ID_FRAME_BODY
				|| !startsWith(request, ID_REQUEST_HEADER)) {
			return null;
		}
		int h = ID_REQUEST_HEADER.length;
		int[] answer = new int[ID_ANSWER_HEADER.length + ID_FRAME_BODY];
		System.arraycopy(ID_ANSWER_HEADER, 0, answer, 0, ID_ANSWER_HEADER.length);
		int a = ID_ANSWER_HEADER.length;
		answer[a] = mRandom.nextInt(256);
		answer[a + 1] = mRandom.nextInt(256);
		int key = reverseBits(answer[a]) ^ request[h + 19] ^ reverseBits(answer[a + 1]) ^ request[h + 18];
		String bt = mAddress.replace(":", "");
		for (int i = 0; i < 6; i++) {
			int btByte = Integer.parseInt(bt.substring(2 * i, 2 * i + 2), 16);
			answer[a + 2 + i] = btByte ^ request[h + 17 - i] ^ key;
		}
		// each group of four MCU bytes travels in reverse order
		for (int i = 0; i < 12; i++) {
			answer[a + 8 + i] = MCU_ID[(i / 4) * 4 + 3 - i % 4] ^ request[h + 11 - i] ^ key;
		}
		return answer;
	}

	public static synchronized String getFirmwareVersion() {
		return mFirmwareVersion;
	}

	public static synchronized String getBootloaderVersion() {
		return mBootloaderVersion;
	}

	/**
	 * Writes a firmware image; the version it names becomes the firmware version.
	 * 
	 * @return false when the VCI is not reachable
	 */
	public static synchronized boolean flash(byte[] image) {
		if (!isReachable()) {
			return false;
		}
		Matcher matcher = IMAGE_VERSION.matcher(new String(image, Charset.forName("ISO-8859-1")));
		if (matcher.find()) {
			mFirmwareVersion = matcher.group(1).toUpperCase();
		}
		return true;
	}

	private static boolean startsWith(int[] frame, int[] header) {
		for (int i = 0; i < header.length; i++) {
			if (frame[i] != header[i]) {
				return false;
			}
		}
		return true;
	}

	private static int reverseBits(int value) {
		return Integer.reverse(value) >>> 24;
	}
}
