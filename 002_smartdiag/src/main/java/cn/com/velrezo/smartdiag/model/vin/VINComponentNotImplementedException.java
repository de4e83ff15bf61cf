/*
 * Checked exception, optionally with a message, for a VINComponent that is only declared.
 */
package cn.com.velrezo.smartdiag.model.vin;

/**
 * Exception thrown for a <code>VINComponent</code> only defined.
 */
public class VINComponentNotImplementedException extends Exception {

	/**
	 * Fixed id keeps Java serialization of this exception stable.
	 */
	private static final long serialVersionUID = -4230801969909649652L;

	public VINComponentNotImplementedException() {
		super();
	}
	
	public VINComponentNotImplementedException(String pMessage) {
		super(pMessage);
	}

}
