/*
 * Stand-in for a result class of the maker's diagnostic business-logic library (absent):
 * the parameters the ECU of the transaction supports.
 */
package cn.com.velrezo.businesslogic;

import java.util.ArrayList;

public class GetParameterListResult extends ParameterListResult {

	public GetParameterListResult(ResultInfo resultInfo, ArrayList<Parameter> parameterList) {
		super(resultInfo, parameterList);
	}
}
