/*
 * Response type for maintenance information that carries only the state inherited from
 * WrapperResponse.
 */
package cn.com.velrezo.smartdiag.model.wapper.entity.web;

import cn.com.velrezo.smartdiag.model.wapper.entity.WrapperResponse;

/**
 * 
 * <p>描述：获取保养信息返回类</p>
 * 
 */
public class GetMaintainInfoResponse extends WrapperResponse {

	private static final long serialVersionUID = 1969704257656646030L;

}
