/*
 * Stand-in for a result class of the maker's diagnostic business-logic library (absent):
 * the clearing of the ECU's stored trouble codes.
 */
package cn.com.velrezo.businesslogic;

public class ClearDTCResult extends DiagBusinessLogicResult {

	public ClearDTCResult(ResultInfo resultInfo) {
		super(resultInfo);
	}
}
