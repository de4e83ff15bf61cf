package cn.com.velrezo.smartdiag.model.driving;

/**
 * This templated class represents a range of values for a given parameter
 * 
 * 
 * @param <V> Parameter value type (typically an integer or double)
 */

public class ParamValueRange<V> {

	/**
	 * First element
	 */
	private V mFirstElem;
	
	/**
	 * Second element
	 */
	private V mSecondElem;
	
	
	/**
	 * Default constructor
	 * 
	 * @param aFirstElem first element of the range
	 * @param aSecondElem second element of the range
	 */
	public ParamValueRange(V aFirstElem, V aSecondElem)
	{
		// Order is not checked: either element may be the larger, and null elements are stored as
		// given.
		mFirstElem = aFirstElem;
		mSecondElem = aSecondElem;
	}
	
	/**
	 * @return the firstElem
	 */
	public V getFirstElem() {
		return mFirstElem;
	}	
	
	/**
	 * @return the secondElem
	 */
	public V getSecondElem() {
		return mSecondElem;
	}
	
	/**
	 * Returns a String representation of a parameter value range
	 */
	@Override
	public String toString()
	{
		// Throws NullPointerException if either element is null.
		return this.getFirstElem().toString() + " : " + this.getSecondElem().toString();
	}
}
