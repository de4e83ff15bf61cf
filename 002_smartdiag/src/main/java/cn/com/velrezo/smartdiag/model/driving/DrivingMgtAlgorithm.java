package cn.com.velrezo.smartdiag.model.driving;

/**
 * This abstract class represents a driving management algorithm
 * 
 */

public abstract class DrivingMgtAlgorithm {
	/**
	 * Name of the algorithm
	 */
	private String mName;
	
	public DrivingMgtAlgorithm()
	{
		// Runs the subclass override before any subclass field initializers or constructor code.
		mName = setAlgorithmName();
	}

	/**
	 * Sets the name of the algorithm => must be implemented in subclass
	 * 
	 * @return name to set
	 */
	protected abstract String setAlgorithmName();
}
