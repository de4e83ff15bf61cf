/*
 * Stand-in for a result class of the maker's diagnostic business-logic library (absent):
 * the parameters of a read session with fresh values.
 */
package cn.com.velrezo.businesslogic;

import java.util.ArrayList;

public class RefreshSessionParameterResult extends ParameterListResult {

	public RefreshSessionParameterResult(ResultInfo resultInfo, ArrayList<Parameter> parameterList) {
		super(resultInfo, parameterList);
	}
}
