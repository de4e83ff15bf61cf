/*
 * Checked exception thrown when the licensing server version check fails.
 */
package cn.com.velrezo.smartdiag.licensing;

public class CommLicServerException extends Exception {

	public CommLicServerException() {
		super();
	}

	public CommLicServerException(String message){
		super(message);
	}
}
