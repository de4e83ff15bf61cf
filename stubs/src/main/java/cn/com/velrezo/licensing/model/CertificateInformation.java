/*
 * Stand-in for the certificate information of the maker's licensing library (absent): the path
 * and the type (such as X.509) of the certificate that verifies an activation file's signature.
 */
package cn.com.velrezo.licensing.model;

public class CertificateInformation {

	private final String mPath;
	private final String mType;

	public CertificateInformation(String path, String type) {
		mPath = path;
		mType = type;
	}

	@Override
	public String toString() {
		return "CertificateInformation=[path=" + mPath + ", type=" + mType + "]";
	}
}
