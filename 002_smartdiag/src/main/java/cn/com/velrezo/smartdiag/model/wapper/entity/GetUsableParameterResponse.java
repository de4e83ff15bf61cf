/*
 * Returns the usable parameter list with the inherited result code and message. Unlike
 * GetParameterResponse, it starts with no list, so getParameters gives null until setParameters
 * runs.
 */
package cn.com.velrezo.smartdiag.model.wapper.entity;

import cn.com.velrezo.businesslogic.Parameter;

import java.util.ArrayList;

/**
 * Parameters the configured ECU supplies, without values; null until set.
 */
public class GetUsableParameterResponse extends WrapperResponse {

	private static final long serialVersionUID = -6081396527346115830L;

	private ArrayList<Parameter> parameters;

	public ArrayList<Parameter> getParameters() {
		return parameters;
	}

	public void setParameters(ArrayList<Parameter> parameters) {
		this.parameters = parameters;
	}
}
