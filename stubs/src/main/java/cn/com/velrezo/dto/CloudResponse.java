/*
 * Stand-in for the answer class of the maker's cloud web service client library (absent): the
 * service's result code (1 = success, 2-27 the named failures, HTTP and transport codes) and its
 * message.
 */
package cn.com.velrezo.dto;

import java.io.Serializable;

public class CloudResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	private int mCode;
	private String mMessage;

	public int getCode() {
		return mCode;
	}

	public void setCode(int code) {
		mCode = code;
	}

	public String getMessage() {
		return mMessage;
	}

	public void setMessage(String message) {
		mMessage = message;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "=[code=" + mCode + ", message=" + mMessage + "]";
	}
}
