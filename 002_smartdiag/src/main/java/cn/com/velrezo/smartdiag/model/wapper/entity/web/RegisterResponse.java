/*
 * Response type for registration with no members of its own beyond WrapperResponse.
 */
package cn.com.velrezo.smartdiag.model.wapper.entity.web;

import cn.com.velrezo.smartdiag.model.wapper.entity.WrapperResponse;

public class RegisterResponse extends WrapperResponse {

}
