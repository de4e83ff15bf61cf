package cn.com.velrezo.smartdiag.model.vin.data;

import cn.com.velrezo.smartdiag.model.vin.VINString;
import cn.com.velrezo.smartdiag.model.vin.XMLCountryCodeProcessor;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * A lazily created, process-wide instance that owns the one XMLCountryCodeProcessor supplying the
 * map of country code infos.
 */
public class CountryCodeManager{
	private static CountryCodeManager mInstance = null;
	private XMLCountryCodeProcessor mXMLCountProc = null;
	
	private CountryCodeManager(){
		mXMLCountProc = new XMLCountryCodeProcessor();
	}
	
	/**
	 * The method is synchronized so that concurrent first calls cannot create two instances.
	 */
	public static synchronized CountryCodeManager getInstance(){
		if (mInstance == null){
			mInstance = new CountryCodeManager();
		}
		return mInstance;
	}
	
	/**
	 * Getter for the country code info of a given VIN string range. The 
	 * returned country will usually be selected from within a list in which
	 * the input VIN string is found.
	 * 
	 * @param countryCode The country code string from which the country will
	 * 					  be found.
	 * @return The country code info linked to the VIN string range passed in
	 * 		   parameter or {@code null} if nothing found.
	 */
	public CountryCodeInfo getCountryCodeInfoForString(VINString countryCode){
		CountryCodeInfo countryCodeInfoReturned = null;
		// The map is fetched on every call, so each lookup sees its current contents.
		Map<String,CountryCodeInfo> countryCodeInfoInSystem = mXMLCountProc.getCountryCodeInfoMap();
		Set<String> countryCodeInfoNames = countryCodeInfoInSystem.keySet();
		// When several entries match, the key iteration order decides which one is returned. Only
		// the first match is returned, and null if none matches.
		for (Iterator<String> iterator=countryCodeInfoNames.iterator();iterator
				.hasNext();){
			String currentCountryCodeInfoName = iterator.next();
			CountryCodeInfo currentCountryCodeInfo = countryCodeInfoInSystem
					.get(currentCountryCodeInfoName);
			if (currentCountryCodeInfo.matchesCountryCode(countryCode)){
				countryCodeInfoReturned = currentCountryCodeInfo;
				break;
			}
		}
		return countryCodeInfoReturned;
	}
	
	/**
	 * Getter for the CountryCode info object of a given name.
	 * 
	 * @param countryCodeInfoName Name of the country info to return.
	 * @return The country code info linked to the name passed in parameter.
	 */
	public CountryCodeInfo getCountryCodeInfoByName(String countryCodeInfoName){
		return mXMLCountProc
				.getCountryCodeInfoMap().get(countryCodeInfoName);
	}
}
