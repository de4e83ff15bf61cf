package cn.com.velrezo.smartdiag.model.vin.data;

import cn.com.velrezo.businesslogic.util.SDDictWrapper;

/**
 *  Base class for data objects having an unlocalized name and a localized
 *  display name retrieved through the SDDictWrapper.
 */
public abstract class LocalizedDataObject{
	/**
	 * The fields are protected so that subclasses can read them. Both fields take part in equals
	 * and hashCode.
	 */
	protected String mName;
	protected String mDisplayName;	
	
	/**
	 * Constructor of the localized data object. Requires an unlocalized name
	 * and a dictionary label for its localized display name.
	 * 
	 * @param unlocalizedName Unlocalized name of the data object.
	 * @param localizedDisplayLabel Dictionary label associated with its displayed
	 * 							  name.
	 */
	public LocalizedDataObject(String unlocalizedName,String localizedDisplayLabel){
		mName = unlocalizedName;
		// The dictionary lookup happens once. The stored name only changes if
		// setDisplayNameFromLabel is called again.
		mDisplayName = SDDictWrapper.GetSentence(localizedDisplayLabel);
	}
	
	/**
	 * Getter for the unlocalized name of the data object.
	 * 
	 * @return The unlocalized name of the object.
	 */
	public String getName(){
		return mName;
	}
	
	/**
	 * Getter for the displayed name of the data object. The name returned
	 * will therefore be localized or the SDDictWrapper singleton and
	 * internal localization mechanism.
	 * 
	 * @return The localized displayed name of the data object.
	 */
	public String getDisplayName(){
		return mDisplayName;
	}
	
	/**
	 * Constructor of the data object giving only its unlocalized name. The
	 * display name is left unset and has to be set through the public
	 * setters.
	 * 
	 * @param unlocalizedName Unlocalized name of the data object.
	 */
	public LocalizedDataObject(String unlocalizedName){
		// mDisplayName stays null until a setter is called. equals and hashCode treat null as an
		// ordinary value.
		mName = unlocalizedName;
	}
	
	/**
	 * Sets the display name of the data object. The input is not handled as 
	 * a label but directly as a displayed name.
	 * 
	 * @param displayName Value of the display name of the data object.
	 */
	public void setDisplayName(String displayName){
		mDisplayName = displayName;
	}
	
	/**
	 * Sets the display name of the data object using a label. That
	 * means it IS translated using the SDDictWrapper into a localized name.
	 * 
	 * @param displayNameKey Key of the displayed name.
	 */
	public void setDisplayNameFromLabel(String displayNameKey){
		mDisplayName = SDDictWrapper.GetSentence(displayNameKey);
	}
	
//////////////////hashCode/////////////////////	
	
	@Override
	public int hashCode(){
		final int prime=31;
		int result=1;
		// The display name takes part, so two objects with the same name but different localized
		// labels are not equal. Setting the display name also changes the hash.
		result=prime * result +((mDisplayName==null) ? 0 : mDisplayName.hashCode());
		result=prime * result +((mName==null) ? 0 : mName.hashCode());
		return result;
	}

//////////////////equals/////////////////////	
	
	@Override
	public boolean equals(Object obj){
		if (this == obj){
			return true;
		}
		if (obj == null){
			return false;
		}
		// The exact class is compared, so instances of different subclasses are never equal even
		// with identical names.
		if (getClass() != obj.getClass()){
			return false;
		}
		LocalizedDataObject other = (LocalizedDataObject) obj;
		if (mDisplayName == null){
			if (other.mDisplayName != null){
				return false;
			}
		}
		else if (!mDisplayName.equals(other.mDisplayName)){
			return false;
		}
		if (mName == null){
			if (other.mName != null){
				return false;
			}
		}
		else if (!mName.equals(other.mName)){
			return false;
		}
		return true;
	}	
}
