/*
 * Carries one string, curbluetoothAddress, alongside the WrapperResponse fields; it stays null
 * until set.
 */
package cn.com.velrezo.smartdiag.model.wapper.entity;

public class SetVCIAddressResponse extends WrapperResponse{

	private static final long serialVersionUID = 6011236277889517176L;
	private String curbluetoothAddress;
	public String getCurbluetoothAddress() {
		return curbluetoothAddress;
	}

	public void setCurbluetoothAddress(String curbluetoothAddress) {
		this.curbluetoothAddress = curbluetoothAddress;
	}

}
