/*
 * Stand-in for the data-carrying answer class of the maker's cloud web service client library
 * (absent): a CloudResponse with the object the service returned, or null on failure.
 */
package cn.com.velrezo.dto;

public class CloudResponseDTO<T> extends CloudResponse {
	private static final long serialVersionUID = 1L;

	private T mDto;

	public T getDto() {
		return mDto;
	}

	public void setDto(T dto) {
		mDto = dto;
	}

	@Override
	public String toString() {
		return super.toString() + "[dto=" + mDto + "]";
	}
}
