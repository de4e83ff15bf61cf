/*
 * Stand-in for the device information of the maker's licensing library (absent): the phone's
 * identity (device ID, SIM serial number, phone number, Bluetooth MAC address).
 */
package cn.com.velrezo.licensing.model;

public class DeviceInformation {

	private final String mDeviceID;
	private final String mSIMSerialNumber;
	private final String mPhoneNumber;
	private final String mBluetoothMAC;

	public DeviceInformation(String deviceID, String simSerialNumber, String phoneNumber, String bluetoothMAC) {
		mDeviceID = deviceID;
		mSIMSerialNumber = simSerialNumber;
		mPhoneNumber = phoneNumber;
		mBluetoothMAC = bluetoothMAC;
	}

	public String getDeviceID() {
		return mDeviceID;
	}

	public String getSIMSerialNumber() {
		return mSIMSerialNumber;
	}

	public String getPhoneNumber() {
		return mPhoneNumber;
	}

	public String getBluetoothMAC() {
		return mBluetoothMAC;
	}
}
