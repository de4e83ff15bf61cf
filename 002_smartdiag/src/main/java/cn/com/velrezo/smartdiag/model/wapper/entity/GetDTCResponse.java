/*
 * Holds the trouble-code list of one read next to the inherited result code and message; without a
 * call to setDtcs, getDtcs returns null.
 */
package cn.com.velrezo.smartdiag.model.wapper.entity;

import cn.com.velrezo.businesslogic.DTC;

import java.util.ArrayList;

/**
 * Trouble codes of one read; null until set.
 */
public class GetDTCResponse extends WrapperResponse {

	private static final long serialVersionUID = -2875013948236617405L;

	private ArrayList<DTC> dtcs;

	public ArrayList<DTC> getDtcs() {
		return dtcs;
	}

	public void setDtcs(ArrayList<DTC> dtcs) {
		this.dtcs = dtcs;
	}
}
