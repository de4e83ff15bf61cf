package cn.com.velrezo.smartdiag.model.driving;

import cn.com.velrezo.businesslogic.util.SDDictWrapper;
import cn.com.velrezo.environment.EnvironmentUtil;
import cn.com.velrezo.environment.LogType;

/**
 * An instance of DrivingAnalysisInfo contains analysis text to be displayed for
 * a driver and a DrivingAnalysisType value linked to the text
 * 
 */
public class DrivingAnalysisInfo {
	/** Analysis content **/
	private String mAnalysisData;
	/** Associated driving analysis type **/
	private DrivingAnalysisType mAnalysisType;

	/**
	 * Constructor of DrivingAnalysisInfo with fields initialization
	 * 
	 * @param analysisLabel
	 *            Label to get localized analysis content
	 * @param analysisType
	 *            Analysis type
	 */
	public DrivingAnalysisInfo(String analysisLabel,
			DrivingAnalysisType analysisType) {

		// Invalid arguments are only logged. The object is still built and the dictionary lookup
		// runs with the label as given.
		if (analysisLabel == null || analysisLabel.length() == 0
				|| analysisType == null) {
			String errMsg = getClass().getName()
					+ " constructor parameter null or empty !";
			System.err.println(errMsg);
			EnvironmentUtil.log("SDMiddleware", errMsg, LogType.ERROR);
		}

		// Setting dictionnary analysis content
		setAdviceDataFromLabel(analysisLabel);
		// Setting analysis type
		mAnalysisType = analysisType;
	}

	/**
	 * Constructor of DrivingAnalysisInfo with fields initialization
	 * 
	 * @param analysisType
	 *            Analysis type
	 */
	public DrivingAnalysisInfo(DrivingAnalysisType analysisType) {
		// This constructor leaves the analysis text null until a setter is called.
		if (analysisType == null) {
			String errMsg = getClass().getName()
					+ " constructor parameter null or empty !";
			System.err.println(errMsg);
			EnvironmentUtil.log("SDMiddleware", errMsg, LogType.ERROR);
		}

		// Setting analysis type
		mAnalysisType = analysisType;
	}

	/**
	 * @return the AnalysisData
	 */
	public String getAnalysisData() {
		return mAnalysisData;
	}

	/**
	 * Set analysis data thanks to dictionnary's label
	 * 
	 * @param analysisLabel
	 *            label of the analysis to get localized content
	 */
	public void setAdviceDataFromLabel(String analysisLabel) {
		// Retrieve localizated name
		mAnalysisData = SDDictWrapper.GetSentence(analysisLabel);
	}

	/**
	 * @param analysisData
	 *            the AnalysisData to set
	 */
	public void setAnalysisData(String analysisData) {
		// Stores the text as given, with no dictionary lookup, unlike setAdviceDataFromLabel.
		mAnalysisData = analysisData;
	}

	/**
	 * @return the analysis type
	 */
	public DrivingAnalysisType getDrivingAnalysisType() {
		return mAnalysisType;
	}

	/**
	 * @param analysisType
	 *            the analysis type to set
	 */
	public void setDrivingAnalysisType(DrivingAnalysisType analysisType) {
		mAnalysisType = analysisType;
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
				+ ((mAnalysisData == null) ? 0 : mAnalysisData.hashCode());
		result = prime * result
				+ ((mAnalysisType == null) ? 0 : mAnalysisType.hashCode());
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
		DrivingAnalysisInfo other = (DrivingAnalysisInfo) obj;
		if (mAnalysisData == null) {
			if (other.mAnalysisData != null)
				return false;
		} else if (!mAnalysisData.equals(other.mAnalysisData))
			return false;
		// Enum values compare by identity.
		if (mAnalysisType != other.mAnalysisType)
			return false;
		return true;
	}
}
