package cn.com.velrezo.smartdiag.model.vin.data;

import cn.com.velrezo.smartdiag.model.vin.VINAlphabet;
import cn.com.velrezo.smartdiag.model.vin.VINString;
import cn.com.velrezo.smartdiag.model.vin.VINStringRange;

import java.util.HashSet;
import java.util.Set;

/**
 * Links a continent and country pair to the set of VIN string ranges assigned to it.
 */
public class CountryCodeInfo{
	private Continent mContinent;
	private Country mCountry;
	private Set<VINStringRange> mVINStringRangeSet;
	
	public CountryCodeInfo(Continent continent,Country country){
		mContinent = continent;
		mCountry = country;
		mVINStringRangeSet = new HashSet<VINStringRange>();
	}
	
	/**
	 * Returns true at the first range that contains the string. With no ranges added, the result
	 * is always false.
	 */
	public boolean matchesCountryCode(VINString countryCode){
		boolean matches = false;
		for (VINStringRange currentRange : mVINStringRangeSet){
			if (VINAlphabet.isWithinRange(countryCode,currentRange)){
				matches = true;
				break;
			}
		}		
		return matches;
	}
	
	/**
	 * Getter for the Continent object.
	 * 
	 * @return The continent.
	 */
	public Continent getContinent(){
		return mContinent;
	}
	
	/**
	 * Getter for the Country object.
	 * 
	 * @return The country.
	 */
	public Country getCountry(){
		return mCountry;
	}
	
	/**
	 * Adds a VIN string range to this country code info.
	 * 
	 * @param vinStringRange VIN string range to add.
	 * @return {@code true} if the new set did not already contain the range;
	 * 		   {@code false} otherwise.
	 */
	public boolean addVINStringRange(VINStringRange vinStringRange){
		// HashSet uses the equals and hashCode of VINStringRange, so an equal range added twice is
		// kept once.
		return mVINStringRangeSet.add(vinStringRange);
	}
	
	/**
	 * Getter for the count of ranges associated with this country code info.
	 * 
	 * @return The count of ranges associated with this country code info.
	 */
	public int getVINStringRangeCount(){
		return mVINStringRangeSet.size();
	}
	
	/**
	 * Getter for the entire set of VINStringRange associated to this 
	 * country code info.
	 * 
	 * @return The entire set of VINStringRange associated to this country 
	 * 		   code info.
	 */
	public Set<VINStringRange> getVINStringRange(){
		// This returns the internal set itself, so changes made through it alter both matching and
		// this object's hash.
		return mVINStringRangeSet;
	}
	
//////////////////hashCode//////////////////////		
	
	@Override
	public int hashCode(){
		final int prime=31;
		int result=1;
		result=prime * result +((mContinent==null) ? 0 : mContinent.hashCode());
		result=prime * result +((mCountry==null) ? 0 : mCountry.hashCode());
		// The range set is part of the hash, so the hash changes whenever a range is added. Finish
		// filling an instance before using it as a key in a hashed collection.
		result=prime * result
				+((mVINStringRangeSet==null) ? 0 : mVINStringRangeSet.hashCode());
		return result;
	}

//////////////////equals//////////////////////		
	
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
		CountryCodeInfo other = (CountryCodeInfo) obj;
		if (mContinent == null){
			if (other.mContinent != null){
				return false;
			}
		}
		else if (!mContinent.equals(other.mContinent)){
			return false;
		}
		if (mCountry == null){
			if (other.mCountry != null){
				return false;
			}
		}
		else if (!mCountry.equals(other.mCountry)){
			return false;
		}
		if (mVINStringRangeSet == null){
			if (other.mVINStringRangeSet != null){
				return false;
			}
		}
		else if (!mVINStringRangeSet.equals(other.mVINStringRangeSet)){
			return false;
		}
		return true;
	}
}
