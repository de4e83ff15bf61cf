/*
 * Response type for writing firmware; it declares no fields and carries only the state inherited
 * from WrapperResponse.
 */
package cn.com.velrezo.smartdiag.model.wapper.entity.web;

import cn.com.velrezo.smartdiag.model.wapper.entity.WrapperResponse;

/**
 * 
 * <p>描述：写固件返回</p>
 * 
 */
public class FlashVCIResponse extends WrapperResponse {

	private static final long serialVersionUID = 4689411790869055027L;

	public FlashVCIResponse() {
		super();
	}
}
