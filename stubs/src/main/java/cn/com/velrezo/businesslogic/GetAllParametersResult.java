/*
 * Stand-in for a result class of the maker's diagnostic business-logic library (absent):
 * every parameter known for an ECU family.
 */
package cn.com.velrezo.businesslogic;

import java.util.ArrayList;

public class GetAllParametersResult extends ParameterListResult {

	public GetAllParametersResult(ResultInfo resultInfo, ArrayList<Parameter> parameterList) {
		super(resultInfo, parameterList);
	}
}
