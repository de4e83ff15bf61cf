/*
 * Stand-in for the activation object of the maker's licensing web service client library
 * (absent): the activation file's content and the server's signature of it, which a licensing
 * server returns when it grants an activation. The licensing-server stand-in grants none.
 */
package cn.com.velrezo.lic.dto;

public class ActivateDTO {

	private final String mFileContent;
	private final String mSignature;

	public ActivateDTO(String fileContent, String signature) {
		mFileContent = fileContent;
		mSignature = signature;
	}

	public String getFileContent() {
		return mFileContent;
	}

	public String getSignature() {
		return mSignature;
	}
}
