/*
 * Stand-in for the answer class of the maker's licensing web service client library (absent): the
 * code the licensing server answered (0 when the call succeeded) and the object it returned.
 */
package cn.com.velrezo.lic.dto;

public class WebResponseDTO {

	private final int mCode;
	private final Object mDto;

	public WebResponseDTO(int code, Object dto) {
		mCode = code;
		mDto = dto;
	}

	public int getCode() {
		return mCode;
	}

	public Object getDto() {
		return mDto;
	}
}
