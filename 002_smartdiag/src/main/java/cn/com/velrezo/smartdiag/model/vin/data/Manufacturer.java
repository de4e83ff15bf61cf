package cn.com.velrezo.smartdiag.model.vin.data;

import cn.com.velrezo.smartdiag.model.vin.VINString;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Indexes WMI entries by id and makes by unlocalized name. equals and hashCode are inherited, so
 * only the name and display name are compared.
 */
public class Manufacturer extends LocalizedDataObject{
	private CountryCodeInfo mRelatedCountryCodeInfo;
	private Map<Integer,WMIEntry> mWMIEntriesMap;
	private Map<String,Make> mMakesMap;

	/**
	 * This constructor leaves the related country code info null.
	 */
	public Manufacturer(String unlocalizedName){
		super(unlocalizedName);
		initAttributes();
	}
	
	public Manufacturer(String unlocalizedName,String displayNameKey,
			CountryCodeInfo relatedCountryCodeInfo){
		super(unlocalizedName,displayNameKey);
		mRelatedCountryCodeInfo = relatedCountryCodeInfo;
		initAttributes();
	}
	
	private void initAttributes(){
		mWMIEntriesMap = new HashMap<Integer,WMIEntry>();
		mMakesMap = new HashMap<String,Make>();
	}
	
	public boolean containsWMIEntry(WMIEntry wmiEntry){
		// Only the id is compared, so a different entry with the same id counts as contained.
		return mWMIEntriesMap.containsKey(wmiEntry.getID());
	}
	
	public WMIEntry getWMIEntryById(int wmiIDKey){
		return mWMIEntriesMap.get(wmiIDKey);
	}
	
	/**
	 * Adds a WMI entry to the table of WMI entries of this manufacturer.
	 * 
	 * @param wmiEntry WMI entry to be added.
	 * @return The previous value associated with key, or null if there was no
	 *         mapping for key. (A null return can also indicate that the map
	 *         previously associated null with key, if the implementation
	 *         supports null values.)
	 */
	public WMIEntry addWMIEntry(WMIEntry wmiEntry){
		// An entry whose id is already present replaces the old entry, and the old entry is
		// returned.
		return mWMIEntriesMap.put(wmiEntry.getID(),wmiEntry);
	}
	
	/**
	 * Returns true if this manufacturer already contains a make with the
	 * same name as the specified one.
	 * 
	 * @param make The make object to be tested. 
	 * @return true if a make with the same name is present, false 
	 * otherwise.
	 */
	public boolean containsMake(Make make){
		return mMakesMap.containsKey(make.getName());
	}
	
	/**
	 * Adds the specified make to this manufacturer.
	 * 
	 * @param make The make to add to this manufacturer.
	 * @return The previous value associated with key, or null if there was no
	 *         mapping for key. (A null return can also indicate that the map
	 *         previously associated null with key, if the implementation
	 *         supports null values.)
	 */
	public Make addMake(Make make){
		// A make whose name is already present replaces the earlier make, and the earlier make is
		// returned.
		return mMakesMap.put(make.getName(),make);
	}
	
	/**
	 * Returns a collection view of the makes of this manufacturer. The
	 * collection is backed by the map, so changes to the map reflect in the
	 * collection, and vice-versa.
	 * 
	 * @return A collection view of the makes of this manufacturer.
	 */
	public Collection<Make> getAllMakes(){
		return mMakesMap.values();
	}
	
	/**
	 * Getter for the country code info related to this manufacturer.
	 * 
	 * @return The country code info related to this manufacturer.
	 */
	public CountryCodeInfo getRelatedCountryCodeInfo(){
		return mRelatedCountryCodeInfo;
	}
	
	/**
	 * Method to check if a given VIN string is matching in range with a WMI
	 * entry linked to this manufacturer.
	 * 
	 * @param vinString VIN string to test.
	 * @return {@code true} if the WMI matches; {@code false} otherwise.
	 */
	public boolean isWMIMatching(VINString vinString){
		// loop wmi entries to find at least one match
		boolean matching = false;
		// Only whether some entry matches is returned, so the unspecified HashMap order does not
		// change the result. An empty map gives false.
		for (WMIEntry wmiEntry : mWMIEntriesMap.values()){
			if (wmiEntry.isWMIMatching(vinString)){
				matching = true;
				break;
			}
		}
		return matching;
	}
}
