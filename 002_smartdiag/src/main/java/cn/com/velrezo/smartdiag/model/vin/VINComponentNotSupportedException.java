package cn.com.velrezo.smartdiag.model.vin;

/**
 * Exception thrown when a <code>VINComponent</code> is not supported (a current implementation of the functionality is not fully implemented). 
 */
public class VINComponentNotSupportedException extends Exception {

	/**
	 * Changing this value breaks deserialization of instances written with the current value.
	 */
	private static final long serialVersionUID = 2383400231291010907L;

	public VINComponentNotSupportedException() {
		super();
	}
	
	public VINComponentNotSupportedException(String pMessage) {
		super(pMessage);
	}

}
