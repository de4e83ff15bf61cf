package cn.com.velrezo.smartdiag.model.wapper.entity;

import cn.com.velrezo.businesslogic.Parameter;

import java.util.ArrayList;

/**
 * Values read by getParameter. The list starts empty, so a failed read gives no parameters.
 */
public class GetParameterResponse extends WrapperResponse {

	private static final long serialVersionUID = 2417695364001872961L;

	private ArrayList<Parameter> parameters = new ArrayList<Parameter>();

	public ArrayList<Parameter> getParameters() {
		return parameters;
	}

	public void setParameters(ArrayList<Parameter> parameters) {
		this.parameters = parameters;
	}
}
