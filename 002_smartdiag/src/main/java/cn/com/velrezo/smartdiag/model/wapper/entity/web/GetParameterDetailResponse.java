/*
 * Carries the detail of one parameter as a ParameterDTO, alongside the state inherited from
 * WrapperResponse.
 */
package cn.com.velrezo.smartdiag.model.wapper.entity.web;

import cn.com.velrezo.dto.ParameterDTO;
import cn.com.velrezo.smartdiag.model.wapper.entity.WrapperResponse;

/**
 * 
 * <p>
 * 描述：获取指标值内容的返回
 * </p>
 * 
 */
public class GetParameterDetailResponse extends WrapperResponse {

	private static final long serialVersionUID = -5654551054936385661L;

	/**
	 * Has no initializer, so getParamDTO returns null until setParamDTO has stored a value.
	 */
	private ParameterDTO paramDTO;

	public GetParameterDetailResponse() {
		super();
	}

	public ParameterDTO getParamDTO() {
		return paramDTO;
	}

	public void setParamDTO(ParameterDTO paramDTO) {
		this.paramDTO = paramDTO;
	}

}
