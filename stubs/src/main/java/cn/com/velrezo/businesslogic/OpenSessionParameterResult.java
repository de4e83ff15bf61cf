/*
 * Stand-in for a result class of the maker's diagnostic business-logic library (absent):
 * the opening of a parameter read session, with the session's handle.
 */
package cn.com.velrezo.businesslogic;

public class OpenSessionParameterResult extends DiagBusinessLogicResult {

	private final int mHandle;

	public OpenSessionParameterResult(ResultInfo resultInfo, int handle) {
		super(resultInfo);
		mHandle = handle;
	}

	public int getHandle() {
		return mHandle;
	}
}
