/*
 * Carries the models found for one make, on top of the state inherited from WrapperResponse.
 */
package cn.com.velrezo.smartdiag.model.wapper.entity.vehicle;

import cn.com.velrezo.smartdiag.model.vin.data.Model;
import cn.com.velrezo.smartdiag.model.wapper.entity.WrapperResponse;

import java.util.List;

/**
 * 
 * <p>描述：获取车商的车型</p>
 * 
 */
public class GetModelsForMakeResponse extends WrapperResponse {
	private static final long serialVersionUID = 395617278310587208L;

	/**
	 * Has no initializer, so getModels returns null until setModels is called; callers must handle
	 * null as well as an empty list.
	 */
	private List<Model> mModels;

	public GetModelsForMakeResponse() {
		super();
	}

	public List<Model> getModels() {
		return mModels;
	}

	public void setModels(List<Model> models) {
		this.mModels = models;
	}
}
