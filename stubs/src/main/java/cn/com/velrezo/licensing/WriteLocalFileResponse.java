/*
 * Stand-in for the local licence file write answer of the maker's licensing library (absent): 0
 * when the activation file was stored, otherwise the reason (see LicensingModule).
 */
package cn.com.velrezo.licensing;

public class WriteLocalFileResponse {

	private final int mErrorCode;

	public WriteLocalFileResponse(int errorCode) {
		mErrorCode = errorCode;
	}

	public int getErrorCode() {
		return mErrorCode;
	}
}
