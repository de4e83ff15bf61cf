package cn.com.velrezo.smartdiag.model.vin;

/**
 * Declared from the most certain match down to no information. ordinal() grows as confidence
 * falls, so reordering changes any ordinal-based comparison.
 */
public enum VINClassificationMatching {
	/** 
	 * Assures that the <code>VIN</code> is from the specified classification. No further test is needed.*/
	SURE_MATCH,
	/** 
	 * The <code>VIN</code> is from the specified classification. A test is needed to check if there is a collision. */
	MATCH,
	/**
	 * There is a possibility that the <code>VIN</code> is from the specified classification. Further test is needed to check if there is a collision.*/
	COULD_MATCH,
	/**
	 * The <code>VIN</code> should not be from the specified classification but this does not mean it is impossible. Further test is needed to check if there is a collision.*/
	UNLIKELY_MATCH,
	/** 
	 * The <code>VIN</code> is NOT from the specified classification. It is from another classification. No further test is needed. */
	NO_MATCH,
	/**
	 * The <code>VIN</code> classification is not known. It is not possible to do anything. */
	UNKNOWN
}
