/*
 * Stand-in for the ID calculation answer of the maker's licensing library (absent): 0 and the IDs
 * of the VCI and of the device, or a non-zero code when an identity was missing.
 */
package cn.com.velrezo.licensing;

public class CalculateIDsResponse {

	private final int mErrorCode;
	private final String mVCIID;
	private final String mDeviceID;

	public CalculateIDsResponse(int errorCode, String vciID, String deviceID) {
		mErrorCode = errorCode;
		mVCIID = vciID;
		mDeviceID = deviceID;
	}

	public int getErrorCode() {
		return mErrorCode;
	}

	public String getVCIID() {
		return mVCIID;
	}

	public String getDeviceID() {
		return mDeviceID;
	}
}
