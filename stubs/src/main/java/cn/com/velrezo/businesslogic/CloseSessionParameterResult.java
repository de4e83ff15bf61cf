/*
 * Stand-in for a result class of the maker's diagnostic business-logic library (absent):
 * the close of a parameter read session.
 */
package cn.com.velrezo.businesslogic;

public class CloseSessionParameterResult extends DiagBusinessLogicResult {

	public CloseSessionParameterResult(ResultInfo resultInfo) {
		super(resultInfo);
	}
}
