/*
 * Holds the licensing connection settings: an HTTPS and an HTTP web-service address, a signature
 * certificate path, an encryption/decryption keystore path and a licence certificate name. The
 * no-argument constructor leaves every field null for later setter calls, while the five-argument
 * one fills them in parameter order.
 */
package cn.com.velrezo.smartdiag.wrapper.util;

public class LicensingSettings {
    
    private String mWebserviceHttpsURL;
    private String mWebserviceHttpURL;
    
    private String mSignatureCertifPath;
    private String mEncDecKeystorePath;
    private String mLicCertificateName;
    
    public LicensingSettings() {
        
    }
    
    
    /**
     * Stores the arguments as given, with no null or format checks. The order must match: HTTPS
     * address first, then HTTP, signature path, keystore path and certificate name.
     */
    public LicensingSettings(String pWebserviceHttpsURL, String pWebserviceHttpURL,
            String pSignatureCertifPath, String pEncDecKeystorePath, String pLicCertificateName) {
        this.mWebserviceHttpsURL = pWebserviceHttpsURL;
        this.mWebserviceHttpURL = pWebserviceHttpURL;
        
        this.mSignatureCertifPath = pSignatureCertifPath;
        this.mEncDecKeystorePath = pEncDecKeystorePath;
        this.mLicCertificateName = pLicCertificateName;
    }

    public String getWebserviceHttpsURL() {
        return mWebserviceHttpsURL;
    }


    /**
     * The parameter has the same name as the field, so the this qualifier is what makes the
     * assignment reach the field.
     */
    public void setWebserviceHttpsURL(String mWebserviceHttpsURL) {
        this.mWebserviceHttpsURL = mWebserviceHttpsURL;
    }


    public String getWebserviceHttpURL() {
        return mWebserviceHttpURL;
    }


    public void setWebserviceHttpURL(String mWebserviceHttpURL) {
        this.mWebserviceHttpURL = mWebserviceHttpURL;
    }


    public String getSignatureCertifPath() {
        return mSignatureCertifPath;
    }


    public void setSignatureCertifPath(String mSignatureCertifPath) {
        this.mSignatureCertifPath = mSignatureCertifPath;
    }


    public String getEncDecKeystorePath() {
        return mEncDecKeystorePath;
    }


    public void setEncDecKeystorePath(String mEncDecKeystorePath) {
        this.mEncDecKeystorePath = mEncDecKeystorePath;
    }


    public String getLicCertificateName() {
        return mLicCertificateName;
    }


    public void setLicCertificateName(String mLicCertificateName) {
        this.mLicCertificateName = mLicCertificateName;
    }
}
