/*
 * Response type for updating user information that carries only inherited WrapperResponse state.
 */
package cn.com.velrezo.smartdiag.model.wapper.entity.web;

import cn.com.velrezo.smartdiag.model.wapper.entity.WrapperResponse;

public class UpdateUserInfoResponse extends WrapperResponse {

	private static final long serialVersionUID = -3368984847530546966L;

}
