/*
 * Update-check result that inherits every field and accessor from CheckUpdateResponse unchanged.
 */
package cn.com.velrezo.smartdiag.model.wapper.entity.web;

/**
 * 
 * <p>描述：检查升级返回的结果</p>
 * 
 */
public class CheckSDUpdateResponse extends CheckUpdateResponse{

	private static final long serialVersionUID = 3683405149712188791L;

}
