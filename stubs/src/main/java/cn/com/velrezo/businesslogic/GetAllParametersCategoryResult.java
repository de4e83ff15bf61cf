/*
 * Stand-in for a result class of the maker's diagnostic business-logic library (absent): the
 * categories of the parameters known for an ECU family.
 */
package cn.com.velrezo.businesslogic;

import cn.com.velrezo.businesslogic.data.ParameterCategory;

import java.util.List;

public class GetAllParametersCategoryResult extends DiagBusinessLogicResult {

	private final List<ParameterCategory> mParameterCategoryList;

	public GetAllParametersCategoryResult(ResultInfo resultInfo, List<ParameterCategory> parameterCategoryList) {
		super(resultInfo);
		mParameterCategoryList = parameterCategoryList;
	}

	public List<ParameterCategory> getParameterCategoryList() {
		return mParameterCategoryList;
	}
}
