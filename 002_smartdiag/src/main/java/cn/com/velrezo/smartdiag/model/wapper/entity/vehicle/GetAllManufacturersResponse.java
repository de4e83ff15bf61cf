/*
 * Response type for a request for all manufacturers; it declares no fields of its own and carries
 * only the state inherited from WrapperResponse.
 */
package cn.com.velrezo.smartdiag.model.wapper.entity.vehicle;

import cn.com.velrezo.smartdiag.model.wapper.entity.WrapperResponse;

/**
 * 
 * <p>描述：获取所有制造商信息的返回</p>
 * 
 */
public class GetAllManufacturersResponse extends WrapperResponse {
	private static final long serialVersionUID = 1306045290967306066L;

	public GetAllManufacturersResponse() {
		super();
	}
}
