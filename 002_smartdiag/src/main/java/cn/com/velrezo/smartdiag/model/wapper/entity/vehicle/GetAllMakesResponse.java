/*
 * Carries the list of makes returned by a request for all makes, together with the state inherited
 * from WrapperResponse.
 */
package cn.com.velrezo.smartdiag.model.wapper.entity.vehicle;

import cn.com.velrezo.smartdiag.model.vin.data.Make;
import cn.com.velrezo.smartdiag.model.wapper.entity.WrapperResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * <p>描述：获取所有车商信息</p>
 * 
 */
public class GetAllMakesResponse extends WrapperResponse {

	private static final long serialVersionUID = 5368798486496761861L;

	/**
	 * Starts as an empty list, so getMakeList on a fresh response yields an empty list rather than
	 * null unless setMakeList stores null.
	 */
	private List<Make> mMakeList = new ArrayList<Make>();

	public GetAllMakesResponse() {
		super();
	}

	public void setMakeList(List<Make> makeList) {
		this.mMakeList = makeList;
	}

	public List<Make> getMakeList() {
		return this.mMakeList;
	}
}
