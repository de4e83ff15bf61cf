package cn.com.velrezo.smartdiag.model.vin;

/**
 * The <code>VINComponent</code> represents a part of a VIN. Each <code>VINComponent</code> can be attached to one or more classes implementing the <code>VINClassification</code>.<br>
 * Note: of course the class implementing <code>VINClassification</code> have to make sure that it can parse the <code>VIN</code> the way it needs it (have to use allowed comparaisons methods...).
 * 
 * The <code>VINComponent</code> does not <b>know</b> the implemented <code>VINClassification</code>.
 * 
 * 
 * @see IVINClassification, IVINComponent, VINString, VINClassification
 *  
 */
public abstract class VINComponent implements IVINComponent {
	
	
	/*
	 * Data variables
	 */
	/** The raw <code>VINComponent</code>string value. */
	protected VINString mRawCompString;
	
	/*
	 * Constructor
	 */
	/**
	 * Constructor.
	 * @param pRawCompString The raw <code>VINComponent</code>string value.
	 */
	public VINComponent(VINString pRawCompString) {
		// No no-argument constructor exists here, so subclasses must pass the raw string up.
		super();
		// The reference is stored as given, including null. getRawCompString returns this same
		// reference.
		mRawCompString = pRawCompString;
	}
	
	/*
	 * Methods
	 */
	
	/**
	 * Gets the raw <code>VINComponent</code> string value.
	 * @return The raw <code>VINComponent</code> string value.
	 */
	public VINString getRawCompString() {
		return mRawCompString;
	}
	
}
