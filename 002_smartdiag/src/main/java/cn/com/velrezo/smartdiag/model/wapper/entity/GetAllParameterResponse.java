/*
 * Carries a full parameter list and its category list back to the caller, next to the inherited
 * result code and message. The two lists are set separately, so a caller must null-check each one.
 */
package cn.com.velrezo.smartdiag.model.wapper.entity;

import cn.com.velrezo.businesslogic.Parameter;
import cn.com.velrezo.businesslogic.data.ParameterCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * Every parameter known for the configured ECU family, with their categories; both null until set.
 */
public class GetAllParameterResponse extends WrapperResponse {

	private static final long serialVersionUID = 7316542027455603394L;

	/**
	 * Typed as the concrete ArrayList, unlike the category list, so callers of setParameters must
	 * pass an ArrayList.
	 */
	private ArrayList<Parameter> parameters;
	private List<ParameterCategory> paramCategoryList;

	public ArrayList<Parameter> getParameters() {
		return parameters;
	}

	public void setParameters(ArrayList<Parameter> parameters) {
		this.parameters = parameters;
	}

	public List<ParameterCategory> getParamCategoryList() {
		return paramCategoryList;
	}

	public void setParamCategoryList(List<ParameterCategory> paramCategoryList) {
		this.paramCategoryList = paramCategoryList;
	}
}
