package cn.com.velrezo.smartdiag.model.wapper.entity.lic;

import cn.com.velrezo.smartdiag.model.wapper.entity.WrapperResponse;

/**
 * 描述：激活设备和VCI接口的响应对象
 * 
 */
public class ActivateDeviceAndVCIResponse extends WrapperResponse {

}
