/*
 * Wraps a single GetVCIStatusResult as this response's payload. It is stored by reference and
 * stays null until setVciStatusR is called.
 */
package cn.com.velrezo.smartdiag.model.wapper.entity;

import cn.com.velrezo.businesslogic.GetVCIStatusResult;

public class IsVCIConnectedResponse extends WrapperResponse {
	private static final long serialVersionUID = 8953951653679460572L;
	private GetVCIStatusResult vciStatusR;

	public GetVCIStatusResult getVciStatusR() {
		return vciStatusR;
	}

	public void setVciStatusR(GetVCIStatusResult vciStatusR) {
		this.vciStatusR = vciStatusR;
	}

}
