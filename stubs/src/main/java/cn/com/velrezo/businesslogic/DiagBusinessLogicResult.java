/*
 * Stand-in for the base result class of the maker's diagnostic business-logic library
 * (absent): what a call of DiagBusinessLogic came to.
 */
package cn.com.velrezo.businesslogic;

public class DiagBusinessLogicResult {

	private final ResultInfo mResultInfo;

	public DiagBusinessLogicResult(ResultInfo resultInfo) {
		mResultInfo = resultInfo;
	}

	public ResultInfo getResultInfo() {
		return mResultInfo;
	}

	public String getResultDescription() {
		return mResultInfo.name();
	}
}
