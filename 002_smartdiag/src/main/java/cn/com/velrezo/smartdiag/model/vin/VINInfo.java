package cn.com.velrezo.smartdiag.model.vin;

import cn.com.velrezo.businesslogic.util.SDDictWrapper;

/**
 * The <code>VINInfo</code> holds an information concerning the current <code>VIN</code>.
 */
public class VINInfo {
	
	/*
	 * Data variables
	 */
	/** The type of the information */
	private VINInfoType mType;
	
	/** The localized name of the information */
	private String mLocalizedName;
	
	/** The data of the information */
	private String mData;
	
	/** The localized data of the information */
	private String mLocalizedData;
	
	/** The raw data of the information */
	private String mRawData;
	
	/*
	 * Constructor
	 */
	
	/**
	 * Constructor for a <code>VINInfo</code> basing itself on a dictionary.
	 * @param pType The type of the information.
	 * @param pNameDico The dictionary label for the name.
	 * @param pLocName The data of the information.
	 * @param pLocDataDico The dictionary label for the localized data.
	 * @param pData The raw data of the information.
	 */
	protected VINInfo(VINInfoType pType, String pNameDico, String pLocName, String pLocDataDico, String pData) {
		// Name and localized data are looked up in the dictionary at construction. pLocName is
		// stored as mData, not as a localized value.
		mType = pType;
		mLocalizedName = SDDictWrapper.GetSentence(pNameDico);
		mData = pLocName;
		mLocalizedData = SDDictWrapper.GetSentence(pLocDataDico);
		mRawData = pData;
	}

	/**
	 * Constructor for a <code>VINInfo</code> basing itself on a dictionary.
	 * @param pType The type of the information.
	 * @param pNameDico The dictionary label for the name.
	 * @param pLocName The data of the information.
	 * @param pLocDataDico Dictionary label for the localized data. In the constructor, <code>mRawData</code> will be set to <code>null</code>.
	 */
	protected VINInfo(VINInfoType pType, String pNameDico, String pLocName, String pLocDataDico) {
		// Delegates with null, so getRawData returns null for this form.
		this(pType, pNameDico, pLocName, pLocDataDico, null);
	}
	
	/**
	 * Constructor for a <code>VINInfo</code> without dictionary. The localized name and data are left unset.
	 * @param pType The type of the information.
	 * @param pData The data of the information.
	 * @param pRawData The raw data of the information.
	 */
	protected VINInfo(VINInfoType pType, String pData, String pRawData) {
		// Localized name and data stay null until one of the setters below is called.
		mType = pType;
		mData = pData;
		mRawData = pRawData;
	}
	
	/*
	 * Other methods
	 */
	/**
	 * Sets the localized name of the <code>VINInfo</code> from a label dictionary.
	 * </br>Note that these methods automatically overrides the data set in a constructor.
	 * @param pLabel The label in the dictionary.
	 * @see {@link #setLocalizedName}
	 */
	protected void setLocalizedNameFromLabel(String pLabel) {
		// The dictionary lookup runs on each call and replaces any earlier value. The last setter
		// called wins.
		mLocalizedName = SDDictWrapper.GetSentence(pLabel);
	}
	
	/**
	 * Sets the localized name of the <code>VINInfo</code>.
	 * </br>Note that this methods automatically overrides the data set in a constructor.
	 * @param pString The localized name.
	 * @see {@link #setLocalizedNameFromLabel}
	 */
	protected void setLocalizedName(String pString) {
		mLocalizedName = pString;
	}
	
	/**
	 * Sets the localized data of the <code>VINInfo</code> from a label dictionary.
	 * <br>Note that these methods automatically overrides the data set in a constructor.
	 * @param pLabel The label in the dictionary.
	 * @see {@link #setLocalizedData}
	 */
	protected void setLocalizedDataFromLabel(String pLabel) {
		// Replaces localized data from the constructor or from setLocalizedData. The last call
		// wins.
		mLocalizedData = SDDictWrapper.GetSentence(pLabel);
	}
	
	/**
	 * Sets the localized data of the <code>VINInfo</code>.
	 * <br>Note that these methods automatically overrides the data set in the constructor (or in the <code>setLocalizedDataFromLabel</code>)
	 * @param pString The localized data.
	 * @see {@link #setLocalizedDataFromLabel}
	 */
	protected void setLocalizedData(String pString) {
		mLocalizedData = pString;
	}
	
	/*
	 * Getters
	 */
	/**
	 * @return the type
	 */
	public VINInfoType getType() {
		return mType;
	}

	/**
	 * @return the name
	 */
	public String getLocalizedName() {
		return mLocalizedName;
	}

	/**
	 * @return the data
	 */
	public String getData() {
		return mData;
	}

	/**
	 * Returns the localized data of the object
	 * @return the locData
	 */
	public String getLocalizedData() {
		return mLocalizedData;
	}

	/**
	 * Returns the raw data of the object
	 * @return the rawData
	 */
	public String getRawData() {
		return mRawData;
	}
}
