/*
 * Carries the detail of one diagnostic trouble code as a DtcDTO on top of WrapperResponse state.
 */
package cn.com.velrezo.smartdiag.model.wapper.entity.web;

import cn.com.velrezo.dto.DtcDTO;
import cn.com.velrezo.smartdiag.model.wapper.entity.WrapperResponse;

public class GetDTCDetailResponse extends WrapperResponse {

	private static final long serialVersionUID = 1235121831456358882L;
	/**
	 * Null until setDtcDTO is called.
	 */
	private DtcDTO dtcDTO;

	public DtcDTO getDtcDTO() {
		return dtcDTO;
	}

	public void setDtcDTO(DtcDTO dtcDTO) {
		this.dtcDTO = dtcDTO;
	}

}
