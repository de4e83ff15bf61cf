package cn.com.velrezo.smartdiag.model.driving;

import cn.com.velrezo.businesslogic.util.SDDictWrapper;
import cn.com.velrezo.environment.EnvironmentUtil;
import cn.com.velrezo.environment.LogType;

/**
 * An instance of DrivingAdviceInfo contains advice text to be displayed for a
 * driver and a DrivingAdviceType value linked to the text
 * 
 */
public class DrivingAdviceInfo {
	/** Advice content **/
	private String mAdviceData;
	/** Associated driving advice type **/
	private DrivingAdviceType mAdviceType;

	/**
	 * Constructor of DrivingAdviceInfo with fields initialization
	 * 
	 * @param adviceLabel
	 *            Label to get localized advice content
	 * @param adviceType
	 *            Advice type
	 */
	public DrivingAdviceInfo(String adviceLabel, DrivingAdviceType adviceType) {

		// Invalid arguments are only logged. The object is still built and the dictionary lookup
		// runs with the label as given.
		if (adviceLabel == null || adviceLabel.length() == 0
				|| adviceType == null) {
			String errMsg = getClass().getName()
					+ " constructor parameter null or empty !";
			System.err.println(errMsg);
			EnvironmentUtil.log("SDMiddleware", errMsg, LogType.ERROR);
		}

		// Setting dictionnary advice content
		setAdviceDataFromLabel(adviceLabel);
		// Setting advice type
		mAdviceType = adviceType;
	}

	/**
	 * Constructor of DrivingAdviceInfo with fields initialization
	 * 
	 * @param adviceType
	 *            Advice type
	 */
	public DrivingAdviceInfo(DrivingAdviceType adviceType) {
		// This constructor leaves the advice text null until a setter is called.
		if (adviceType == null) {
			String errMsg = getClass().getName()
					+ " constructor parameter null or empty !";
			System.err.println(errMsg);
			EnvironmentUtil.log("SDMiddleware", errMsg, LogType.ERROR);
		}

		// Setting advice type
		mAdviceType = adviceType;
	}

	/**
	 * @return the AdviceData
	 */
	public String getAdviceData() {
		return mAdviceData;
	}

	/**
	 * Set advice data thanks to dictionnary's label
	 * 
	 * @param adviceLabel
	 *            label of the advice to get localized content
	 */
	public void setAdviceDataFromLabel(String adviceLabel) {
		// Retrieve localizated name
		mAdviceData = SDDictWrapper.GetSentence(adviceLabel);
	}

	/**
	 * @param adviceData
	 *            the AdviceData to set
	 */
	public void setAdviceData(String adviceData) {
		mAdviceData = adviceData;
	}

	/**
	 * @return the advice type
	 */
	public DrivingAdviceType getDrivingAdviceType() {
		return mAdviceType;
	}

	/**
	 * @param adviceType
	 *            the advice type to set
	 */
	public void setDrivingAdviceType(DrivingAdviceType adviceType) {
		mAdviceType = adviceType;
	}

	/**
	 * Hash and equality cover both the text and the type. Two objects of the same type with
	 * different text are not equal.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((mAdviceData == null) ? 0 : mAdviceData.hashCode());
		result = prime * result
				+ ((mAdviceType == null) ? 0 : mAdviceType.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		DrivingAdviceInfo other = (DrivingAdviceInfo) obj;
		if (mAdviceData == null) {
			if (other.mAdviceData != null)
				return false;
		} else if (!mAdviceData.equals(other.mAdviceData))
			return false;
		// Enum values compare by identity.
		if (mAdviceType != other.mAdviceType)
			return false;
		return true;
	}
}
