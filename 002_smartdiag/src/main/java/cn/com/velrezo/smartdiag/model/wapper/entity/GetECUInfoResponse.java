/*
 * Holds the list of ECUInformation records for this response. The list is stored and returned as
 * the same reference, not a copy, and stays null until setEcuInfos is called.
 */
package cn.com.velrezo.smartdiag.model.wapper.entity;

import cn.com.velrezo.businesslogic.ECUInformation;

import java.util.ArrayList;

public class GetECUInfoResponse extends WrapperResponse {
	private static final long serialVersionUID = 3848954330916226068L;

	private ArrayList<ECUInformation> ecuInfos;

	public ArrayList<ECUInformation> getEcuInfos() {
		return ecuInfos;
	}

	public void setEcuInfos(ArrayList<ECUInformation> ecuInfos) {
		this.ecuInfos = ecuInfos;
	}
}
