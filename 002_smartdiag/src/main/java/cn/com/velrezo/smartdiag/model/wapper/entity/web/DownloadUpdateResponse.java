/*
 * Holds the result of downloading an update: a path string and the cloud response carrying version
 * data. Both are plain properties with no checks, and subclasses add nothing to them.
 */
package cn.com.velrezo.smartdiag.model.wapper.entity.web;

import cn.com.velrezo.dto.CloudResponseDTO;
import cn.com.velrezo.dto.VersionDTO;
import cn.com.velrezo.smartdiag.model.wapper.entity.WrapperResponse;

public class DownloadUpdateResponse extends WrapperResponse {

	private static final long serialVersionUID = 3683405149712188791L;

	/**
	 * Null until setPath is called; nothing here checks that the path exists.
	 */
	private String path;
	private CloudResponseDTO<VersionDTO> dto;
	
	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public CloudResponseDTO<VersionDTO> getDto() {
		return dto;
	}

	public void setDto(CloudResponseDTO<VersionDTO> dto) {
		this.dto = dto;
	}
	
}
