/*
 * Download result that inherits the path and cloud response from DownloadUpdateResponse without
 * change.
 */
package cn.com.velrezo.smartdiag.model.wapper.entity.web;

/**
 * 
 * <p>描述：下载升级包的返回结果</p>
 * 
 */
public class DownloadSDUpdateResponse extends DownloadUpdateResponse {

	private static final long serialVersionUID = -7140491700943902951L;

}
