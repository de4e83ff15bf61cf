/*
 * Base of the stand-in results that carry parameters (GetAllParametersResult,
 * GetParameterListResult, RefreshSessionParameterResult) of the maker's diagnostic business-logic
 * library (absent).
 */
package cn.com.velrezo.businesslogic;

import java.util.ArrayList;

public abstract class ParameterListResult extends DiagBusinessLogicResult {

	private final ArrayList<Parameter> mParameterList;

	protected ParameterListResult(ResultInfo resultInfo, ArrayList<Parameter> parameterList) {
		super(resultInfo);
		mParameterList = parameterList;
	}

	public ArrayList<Parameter> getParameterList() {
		return mParameterList;
	}
}
