/*
 * Stand-in for a result class of the maker's diagnostic business-logic library (absent):
 * the end of a transaction with an ECU.
 */
package cn.com.velrezo.businesslogic;

public class EndTransactionResult extends DiagBusinessLogicResult {

	public EndTransactionResult(ResultInfo resultInfo) {
		super(resultInfo);
	}
}
