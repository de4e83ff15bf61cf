/*
 * Stand-in for the signature verification information of the maker's licensing library (absent):
 * the certificate, the signature algorithm (such as SHA1withDSA) and the signature to verify.
 */
package cn.com.velrezo.licensing.model;

public class VerifySignatureInformation {

	private final CertificateInformation mCertificateInfo;
	private final String mAlgorithm;
	private String mSignature;

	public VerifySignatureInformation(CertificateInformation certificateInfo, String algorithm, String signature) {
		mCertificateInfo = certificateInfo;
		mAlgorithm = algorithm;
		mSignature = signature;
	}

	public void setSignature(String signature) {
		mSignature = signature;
	}

	@Override
	public String toString() {
		return "VerifySignatureInformation=[" + mCertificateInfo + ", algorithm=" + mAlgorithm
				+ ", signature=" + mSignature + "]";
	}
}
