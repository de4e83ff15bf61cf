/*
 * Thrown on a 408 reply, so callers can catch timeouts apart from other server failures.
 */
package cn.com.velrezo.smartdiag.licensing;

public class CommLicServerTimeOutException extends CommLicServerException{
	public CommLicServerTimeOutException() {
		super();
	}

	public CommLicServerTimeOutException(String message){
		super(message);
	}
}
