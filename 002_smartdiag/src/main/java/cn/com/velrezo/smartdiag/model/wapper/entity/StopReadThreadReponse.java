package cn.com.velrezo.smartdiag.model.wapper.entity;

/**
 * Adds no fields; only the inherited WrapperResponse state is carried.
 */
public class StopReadThreadReponse extends WrapperResponse {
	private static final long serialVersionUID = 189808217873717091L;

}
