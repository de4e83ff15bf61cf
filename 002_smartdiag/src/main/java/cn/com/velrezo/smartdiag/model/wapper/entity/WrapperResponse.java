package cn.com.velrezo.smartdiag.model.wapper.entity;

import java.io.Serializable;

/**
 * Base of every wrapper response: the result code (0 when nothing went wrong, the wrapper's error
 * codes otherwise) and an optional message.
 */
public class WrapperResponse implements Serializable {
	private static final long serialVersionUID = 6108216472630957841L;

	private int code;
	private String message;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "=[code=" + code + ", message=" + message + "]";
	}
}
