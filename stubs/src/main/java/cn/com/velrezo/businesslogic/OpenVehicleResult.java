/*
 * Stand-in for a result class of the maker's diagnostic business-logic library (absent):
 * the opening of a vehicle, with the vehicle's handle.
 */
package cn.com.velrezo.businesslogic;

public class OpenVehicleResult extends DiagBusinessLogicResult {

	private final int mHandle;

	public OpenVehicleResult(ResultInfo resultInfo, int handle) {
		super(resultInfo);
		mHandle = handle;
	}

	public int getHandle() {
		return mHandle;
	}
}
