package cn.com.velrezo.smartdiag.model.vin.data;

import cn.com.velrezo.smartdiag.model.vin.VINString;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the WMI entries and countries linked to a make, plus an optional manufacturer and an
 * optional picture path.
 */
public class Make extends LocalizedDataObject{
	private String mPicturePath;
	private Manufacturer mManufacturer;
	private List<WMIEntry> mWMIList;
	private List<Country> mCountryList;
	
	/**
	 * Constructor for the Make class.
	 *
	 * @param unlocalizedName The non-localized name of the make.
	 * @param localizedDisplayLabel The dictionary label used to retrieve the displayed name of
	 * 				    the Make.
	 */
	public Make(String unlocalizedName, String localizedDisplayLabel) {
		super(unlocalizedName, localizedDisplayLabel);
		// Both constructors call initAttributes, so the two lists are never null right after
		// construction.
		initAttributes();
	}
	
	/**
	 * Constructor for the Make class. The display name is meant to be set
	 * through public accessor methods.
	 * 
	 * @param unlocalizedName The non-localized name of the make.
	 */
	public Make(String unlocalizedName) {
		super(unlocalizedName);
		initAttributes();
	}
	
	/**
	 * Initializes the attributes to defaults.
	 */
	private void initAttributes(){
		mWMIList = new ArrayList<WMIEntry>();
		mCountryList = new ArrayList<Country>();
	}
	
	/**
	 * Adds a WMI entry into the make. Since this WMIEntry may be related to 
	 * more than one Make, it may contain it already !
	 * 
	 * @param wmiEntry WMI entry to be added to the make.
	 */
	public void addWMIEntry(WMIEntry wmiEntry){
		// contains uses WMIEntry.equals, which compares class, name, display name and id. An entry
		// that differs only in display name is therefore added again.
		if (!mWMIList.contains(wmiEntry)){
			mWMIList.add(wmiEntry);
		}
	}
	
	/**
	 * Adds a country to the make. Since this country may be in relation with
	 * more than one make, it may contain it already !
	 * 
	 * @param country Country to add to the make.
	 */
	public void addCountry(Country country){
		// Country.equals also compares the continent and the display name, so only a fully equal
		// country counts as a duplicate.
		if (!mCountryList.contains(country)){
			mCountryList.add(country);
		}
	}

	public int getWMIEntryCount(){
		return mWMIList.size();
	}
	
	/**
	 * Getter for the number of countries present in this make.
	 * 
	 * @return The number of countries present in this make.
	 */
	public int getCountryCount(){
		return mCountryList.size();
	}
	
	/**
	 * Returns the internal list. Adding to it directly skips the duplicate check in addWMIEntry.
	 */
	public List<WMIEntry> getWMIEntryList(){
		return mWMIList;
	}
	
	public List<Country> getCountryList(){
		return mCountryList;
	}
	
	public Manufacturer getManufacturer(){
		return mManufacturer;
	}
	
	public void setManufacturer(Manufacturer manufacturer){
		mManufacturer = manufacturer;
	}
	
	public List<Country> getmCountryList(){
		return mCountryList;
	}
	
	/**
	 * The list is stored as given. If it is null, addCountry and getCountryCount throw a
	 * NullPointerException.
	 */
	public void setmCountryList(List<Country> countrylist){
		mCountryList = countrylist;
	}
	
	public String getPicturePath(){
		return mPicturePath;
	}
	
	public void setPicturePath(String picturePath){
		mPicturePath = picturePath;
	}
	
	/**
	 * Method to check if a given VIN string is matching in range with a WMI
	 * entry linked to this make.
	 * 
	 * @param vinString VIN string to test.
	 * @return {@code true} if the WMI matches; {@code false} otherwise.
	 */
	public boolean isWMIMatching(VINString vinString){
		// loop wmi entries to find at least one match
		boolean matching = false;
		// Stops at the first matching entry. With no entries the result is false.
		for (WMIEntry wmiEntry : mWMIList){
			if (wmiEntry.isWMIMatching(vinString)){
				matching = true;
				break;
			}
		}
		return matching;
	}
	
//////////////////hashCode/////////////////////		
	
	@Override
	public int hashCode(){
		final int prime=31;
		int result=super.hashCode();
		// Hash and equality include the manufacturer and both lists, so they change as entries or
		// countries are added.
		result=prime * result +((mCountryList==null) ? 0 : mCountryList.hashCode());
		result=prime * result +((mManufacturer==null) ? 0 : mManufacturer.hashCode());
		result=prime * result +((mPicturePath==null) ? 0 : mPicturePath.hashCode());
		result=prime * result +((mWMIList==null) ? 0 : mWMIList.hashCode());
		return result;
	}

//////////////////equals/////////////////////		
	
	@Override
	public boolean equals(Object obj){
		if (this == obj){
			return true;
		}
		// super.equals already rejects null and other classes, so obj is non-null from here on.
		if (!super.equals(obj)){
			return false;
		}
		if (getClass() != obj.getClass()){
			return false;
		}
		Make other = (Make) obj;
		if (mCountryList == null){
			if (other.mCountryList != null){
				return false;
			}
		}
		else if (!mCountryList.equals(other.mCountryList)){
			return false;
		}
		if (mManufacturer == null){
			if (other.mManufacturer != null){
				return false;
			}
		}
		else if (!mManufacturer.equals(other.mManufacturer)){
			return false;
		}
		if (mPicturePath == null){
			if (other.mPicturePath != null){
				return false;
			}
		}
		else if (!mPicturePath.equals(other.mPicturePath)){
			return false;
		}
		if (mWMIList == null){
			if (other.mWMIList != null){
				return false;
			}
		}
		else if (!mWMIList.equals(other.mWMIList)){
			return false;
		}
		return true;
	}
}
