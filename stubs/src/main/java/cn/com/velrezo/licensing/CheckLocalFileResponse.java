/*
 * Stand-in for the local licence file check answer of the maker's licensing library (absent): 0
 * when an activation is held for the VCI and the device, otherwise the reason (see LicensingModule).
 */
package cn.com.velrezo.licensing;

public class CheckLocalFileResponse {

	private final int mErrorCode;

	public CheckLocalFileResponse(int errorCode) {
		mErrorCode = errorCode;
	}

	public int getErrorCode() {
		return mErrorCode;
	}
}
