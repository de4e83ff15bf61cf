package cn.com.velrezo.smartdiag.model.vin.data;

import cn.com.velrezo.businesslogic.util.SDDictWrapper;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Groups countries under their unlocalized names. The display name is looked up in the dictionary
 * once, when the continent is built.
 */
public class Continent{
	private String mName;
	private String mDisplayName;
	private Map<String,Country> mCountryMap;

	/**
	 * Constructor of the class.
	 * 
	 * @param name The non localized name of the continent.
	 * @param dictLabel Dictionary label associated to the continent name.
	 */
	public Continent(String name,String dictLabel){
		mName = name;
		mDisplayName = SDDictWrapper.GetSentence(dictLabel);
		mCountryMap = new HashMap<String,Country>();
	}

	/**
	 * Getter for the name of the continent.
	 * 
	 * @return The name of this continent.
	 */
	public String getName(){
		return mName;
	}

	/**
	 * Getter for the displayed name of the continent.
	 * 
	 * @return The displayed name of the continent.
	 */
	public String getDisplayName(){
		return mDisplayName;
	}

	/**
	 * Adds a country to this continent, keyed by its name.
	 * 
	 * @param country Country to add.
	 * @return The country previously stored under the same name, or
	 * 		   {@code null} if there was none.
	 */
	public Country addCountry(Country country){
		// A country with a name already present replaces the earlier one, and the earlier one is
		// returned.
		return mCountryMap.put(country.getName(),country);
	}
	
	/**
	 * Getter for all the countries contained in a continent.
	 * 
	 * @return All the countries found in a given continent.
	 */
	public Collection<Country> getAllCountries(){
		// This is a live view of the map, so countries added later show up in it.
		return mCountryMap.values();
	}
	
//////////////////hashCode/////////////////////
	@Override
	public int hashCode(){
		final int prime=31;
		int result=1;
		// Hash and equality include the country map (the hash its country names, as a country's
		// hash includes its continent), so both change as countries are added. Do not add
		// countries to a continent while it is a key in a hashed collection.
		result=prime * result +((mCountryMap==null) ? 0 : mCountryMap.keySet().hashCode());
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
		if (getClass() != obj.getClass()){
			return false;
		}
		Continent other = (Continent) obj;
		if (mCountryMap == null){
			if (other.mCountryMap != null){
				return false;
			}
		}
		else if (!mCountryMap.equals(other.mCountryMap)){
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
