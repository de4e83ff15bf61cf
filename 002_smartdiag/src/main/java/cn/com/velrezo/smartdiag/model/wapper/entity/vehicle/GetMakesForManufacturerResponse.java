/*
 * Response type for a request for the makes of one manufacturer; it adds nothing to
 * WrapperResponse and carries only inherited state.
 */
package cn.com.velrezo.smartdiag.model.wapper.entity.vehicle;

import cn.com.velrezo.smartdiag.model.wapper.entity.WrapperResponse;

/**
 * 
 * <p>描述：获取制造商的车商</p>
 * 
 */
public class GetMakesForManufacturerResponse extends WrapperResponse {
	private static final long serialVersionUID = -4176826463863552753L;

	public GetMakesForManufacturerResponse() {
		super();
	}
}
