package cn.com.velrezo.smartdiag.model.vin.data;

import cn.com.velrezo.businesslogic.util.SDDictWrapper;

/**
 * Keeps a reference to its parent continent, which is stored exactly as passed to the constructor.
 */
public class Country{
	private String mName;
	private String mDisplayName;
	private Continent mContinent;

	/**
	 * Constructor of the class. Requires the input of both a country name and
	 * the associated dictionary label for its display name. Requires as well a
	 * valid Continent parent since a country BELONGS to a valid continent !
	 * 
	 * @param name The non-localized name of the country.
	 * @param dictLabel The dictionary label used to retrieve the displayed name of
	 * 				    the country.
	 * @param continent A valid Continent instance (can not be null !).
	 */
	public Country(String name,String dictLabel,Continent continent){
		mName = name;
		// The display name is resolved once here and does not follow later dictionary changes.
		mDisplayName = SDDictWrapper.GetSentence(dictLabel);
		mContinent = continent;
	}
	
	/**
	 * Getter for the name of this country.
	 * 
	 * @return The name of this country.
	 */
	public String getName(){
		return mName;
	}
	
	/**
	 * Getter for the displayed name of this country.
	 * 
	 * @return The displayed name of this country.
	 */
	public String getDisplayName(){
		return mDisplayName;
	}
	
	/**
	 * Getter of the parent continent.
	 */
	public Continent getContinent(){
		return mContinent;
	}

//////////////////hashCode/////////////////////	
	
	@Override
	public int hashCode(){
		final int prime=31;
		int result=1;
		// The parent continent is part of equality, so countries with the same name under
		// different continents are distinct.
		result=prime * result +((mContinent==null) ? 0 : mContinent.hashCode());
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
		// The exact class is compared, so a subclass instance never equals a plain Country.
		if (getClass() != obj.getClass()){
			return false;
		}
		Country other = (Country) obj;
		if (mContinent == null){
			if (other.mContinent != null){
				return false;
			}
		}
		else if (!mContinent.equals(other.mContinent)){
			return false;
		}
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
