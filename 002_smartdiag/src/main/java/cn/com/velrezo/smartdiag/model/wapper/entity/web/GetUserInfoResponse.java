package cn.com.velrezo.smartdiag.model.wapper.entity.web;

import cn.com.velrezo.dto.ProfileDTO;
import cn.com.velrezo.smartdiag.model.wapper.entity.WrapperResponse;

/**
 * Wraps the profile of the logged-in user, and getProfile returns null until it is set.
 */
public class GetUserInfoResponse extends WrapperResponse {

	private static final long serialVersionUID = 5391754807315416224L;
	private ProfileDTO profile;

	public ProfileDTO getProfile() {
		return profile;
	}

	public void setProfile(ProfileDTO profile) {
		this.profile = profile;
	}

}
