/*
 * Holds the result of an update check: the cloud response with version data, a path string and a
 * memory flag. All three are plain properties set and read through paired accessors, with no
 * checks between them, and subclasses reuse them without change.
 */
package cn.com.velrezo.smartdiag.model.wapper.entity.web;

import cn.com.velrezo.dto.CloudResponseDTO;
import cn.com.velrezo.dto.VersionDTO;
import cn.com.velrezo.smartdiag.model.wapper.entity.WrapperResponse;

/**
 * 
 * <p>描述：检查升级的返回结果对象</p>
 * 
 */
public class CheckUpdateResponse extends WrapperResponse {

	private static final long serialVersionUID = 2319217455420099263L;
	/**
	 * Wraps the version data in CloudResponseDTO; it stays null until setDto is called.
	 */
	private CloudResponseDTO<VersionDTO> dto;
	private String path;
	/**
	 * Defaults to false; isMemory and setMemory read and write it directly.
	 */
	private boolean isMemory;
	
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

	public boolean isMemory() {
		return isMemory;
	}

	public void setMemory(boolean isMemory) {
		this.isMemory = isMemory;
	}

	@Override
	public String toString() {
		// Builds a one-line summary of all three fields for display; null fields print as the text
		// null, and dto prints through its own toString.
		return "CheckUpdateResponse [dto=" + dto + ", path=" + path
				+ ", isMerrory=" + isMemory + "]";
	}
	
}
