/*
 * Carries a list of SystemInfoData entries as the result of a system-information request,
 * alongside the state inherited from WrapperResponse.
 */
package cn.com.velrezo.smartdiag.model.wapper.entity.vehicle;

import cn.com.velrezo.smartdiag.model.selection.SystemInfoData;
import cn.com.velrezo.smartdiag.model.wapper.entity.WrapperResponse;

import java.util.ArrayList;
import java.util.List;

public class GetSystemInfoDataResponse extends WrapperResponse {
	private static final long serialVersionUID = -4360959073322559972L;

	/**
	 * Initialized to an empty list, so reading it before any setter call gives an empty list, not
	 * null.
	 */
	private List<SystemInfoData> mSystemInfoDataList = new ArrayList<SystemInfoData>();

	public GetSystemInfoDataResponse() {
		super();
	}

	public List<SystemInfoData> getSystemInfoDataList() {
		return mSystemInfoDataList;
	}

	/**
	 * Stores the given reference rather than a copy, so later changes to the caller's list show
	 * through getSystemInfoDataList, and passing null makes the getter return null.
	 */
	public void setSystemInfoDataList(List<SystemInfoData> systemInfoDataList) {
		this.mSystemInfoDataList = systemInfoDataList;
	}
}
