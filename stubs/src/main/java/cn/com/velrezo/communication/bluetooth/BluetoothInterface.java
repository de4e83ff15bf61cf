/*
 * Stand-in for the Bluetooth part of the maker's communication library (absent), which opens the
 * phone's Bluetooth link to the VCI. Here the link leads to the simulated VCI (SimulatedVCI).
 */
package cn.com.velrezo.communication.bluetooth;

public class BluetoothInterface {

	/**
	 * Names the VCI that later connections and ID exchanges reach.
	 * 
	 * @param address Bluetooth address such as "00:11:22:33:44:55"
	 */
	public static void setBlueTooth(String address) {
		SimulatedVCI.setAddress(address);
	}
}
