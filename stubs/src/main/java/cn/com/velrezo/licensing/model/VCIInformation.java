/*
 * Stand-in for the VCI information of the maker's licensing library (absent): the VCI's serial
 * number and activation code as the user typed them (null before any activation) and its MCU and
 * Bluetooth IDs as read from the VCI.
 */
package cn.com.velrezo.licensing.model;

public class VCIInformation {

	private final String mSerialNumber;
	private final String mActivationCode;
	private final String mMCUID;
	private final String mBluetoothID;

	public VCIInformation(String serialNumber, String activationCode, String mcuID, String bluetoothID) {
		mSerialNumber = serialNumber;
		mActivationCode = activationCode;
		mMCUID = mcuID;
		mBluetoothID = bluetoothID;
	}

	public String getSerialNumber() {
		return mSerialNumber;
	}

	public String getMCUID() {
		return mMCUID;
	}

	public String getBluetoothID() {
		return mBluetoothID;
	}
}
