/*
 * Stand-in for a result class of the maker's diagnostic business-logic library (absent):
 * whether the VCI is connected.
 */
package cn.com.velrezo.businesslogic;

public class GetVCIStatusResult extends DiagBusinessLogicResult {

	public GetVCIStatusResult(ResultInfo resultInfo) {
		super(resultInfo);
	}
}
