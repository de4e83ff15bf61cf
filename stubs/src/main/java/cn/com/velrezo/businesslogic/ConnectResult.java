/*
 * Stand-in for a result class of the maker's diagnostic business-logic library (absent): the
 * connection to the VCI, with the connection's handle and the VCI control module's answer.
 */
package cn.com.velrezo.businesslogic;

import cn.com.velrezo.result.SDVCIInformationResult;

public class ConnectResult extends DiagBusinessLogicResult {

	private final int mHandle;
	private final SDVCIInformationResult mControlModuleResult;

	public ConnectResult(ResultInfo resultInfo, int handle, SDVCIInformationResult controlModuleResult) {
		super(resultInfo);
		mHandle = handle;
		mControlModuleResult = controlModuleResult;
	}

	public int getHandle() {
		return mHandle;
	}

	public SDVCIInformationResult getControlModuleResult() {
		return mControlModuleResult;
	}
}
