/*
 * A WrapperResponse subtype that adds no fields of its own, only a serialVersionUID.
 */
package cn.com.velrezo.smartdiag.model.wapper.entity;

public class ClearDtcResponse extends WrapperResponse {
	private static final long serialVersionUID = 6033367110652818637L;
}
