package cn.com.velrezo.smartdiag.model.vin;

import cn.com.velrezo.environment.EnvironmentUtil;
import cn.com.velrezo.environment.LogType;
import cn.com.velrezo.smartdiag.model.vin.data.CountryCodeInfo;
import cn.com.velrezo.smartdiag.model.vin.data.CountryCodeManager;
import cn.com.velrezo.smartdiag.model.vin.data.Make;
import cn.com.velrezo.smartdiag.model.vin.data.Manufacturer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In this implementation of the IVINClassification, we follow the ISO3779 standard.<br>
 * The <code>VIN</code> is composed of three components <code>WMI</code>, <code>VDS</code> and <code>VIS</code> (<code>VDS</code> and <code>VIS</code> are also called VDS-VIS).
 * 
 *  @see IVINClassification
 */
public class ISO3779Classification extends VINClassification {

	/*
	 * Class constants
	 */
	/** The <code>WMI</code> class */
	private static final Class<WMI> WMI_CLASS = WMI.class;
	/** The <code>VDS</code> class */
	private static final Class<VDS> VDS_CLASS = VDS.class;
	/** The <code>VIS</code> class */
	private static final Class<VIS> VIS_CLASS = VIS.class;
	
	
	/** The <code>WMI</code> start index*/
	private static final int WMI_START = 1;
	/** The <code>WMI</code> end index */
	private static final int WMI_END = 3;
	/** The <code>WMI</code> range within the complete <code>VIN</code> */
	private static final CharacterRange WMI_RANGE = new CharacterRange(WMI_START, WMI_END);
	
	/** The <code>Country Code</code> start index*/
	private static final int COUNTRY_START = 1;
	/** The <code>Country Code</code> end index */
	private static final int COUNTRY_END = 2;
	/** The <code>Country Code</code> range within the complete <code>VIN</code> */
	private static final CharacterRange COUNTRY_RANGE = new CharacterRange(COUNTRY_START, COUNTRY_END);
	
	/** The character indicating that the <code>VIN</code> is a less than 500 units constructed car */
	private static final VINString LESS_500_UNITS_CHAR = new VINString("9");
	/** The start index to find the <code>VINString</code> indicating if the <code>VIN</code> is a less than 500 units constructed car */
	private static final int LESS_500_UNITS_START = 3;
	/** The end index to find the <code>VINString</code> indicating if the <code>VIN</code> is a less than 500 units constructed car */
	private static final int LESS_500_UNITS_END = 3;
	/** The range to find the less than 500 units indicator in the <code>VIN</code> */
	private static final CharacterRange LESS_500_UNITS_RANGE = new CharacterRange(LESS_500_UNITS_START, LESS_500_UNITS_END);
	
	/** The year index start*/
	private static final int MODEL_YEAR_START = 10;
	/** The year index end */
	private static final int MODEL_YEAR_END = 10;
	/** The year range within the complete <code>VIN</code> */
	private static final CharacterRange MODEL_YEAR_RANGE = new CharacterRange(MODEL_YEAR_START, MODEL_YEAR_END);
	
	/** The year helper index start*/
	private static final int YEAR_HELPER_START = 7;
	/** The year helper index end */
	private static final int YEAR_HELPER_END = 7;
	/** The year helper range within the complete <code>VIN</code> */
	private static final CharacterRange YEAR_HELPER_RANGE = new CharacterRange(YEAR_HELPER_START, YEAR_HELPER_END);
	
	
	/** The <code>VDS</code> start index*/
	private static final int VDS_START = 4;
	/** The <code>VDS</code> end index */
	private static final int VDS_END = 9;
	/** The <code>VDS</code> range within the complete <code>VIN</code> */
	private static final CharacterRange VDS_RANGE = new CharacterRange(VDS_START, VDS_END);

	/** The <code>VIS</code> start index*/
	private static final int VIS_START = 10;
	/** The <code>VIS</code> end index */
	private static final int VIS_END = 17;
	/** The <code>VIS</code> range within the complete <code>VIN</code> */
	private static final CharacterRange VIS_RANGE = new CharacterRange(VIS_START, VIS_END);
	
	/*
	 * Constructor
	 */
	/**
	 * Constructor which sets the required component list.
	 */
	public ISO3779Classification() {
		// The classes are registered in this order, so getIndexForClass gives 0 for WMI, 1 for VDS
		// and 2 for VIS.
		addRequiredClass(WMI_CLASS, VDS_CLASS, VIS_CLASS);
	}
	
	/*
	 * Other methods
	 */
	/**
	 * Checks if the <code>VIN</code> is a less than 500 units constructed car.
	 * @return <code>true</code> if the <code>VIN</code> corresponds to a less than 500 units constructed car, <code>false</code> if not.
	 */
	private boolean isLessThan500Units() {
		// Position 3 is also the last character of the WMI. It is compared with "9".
		return mVIN.getCharacterRangeAsVINString(LESS_500_UNITS_RANGE).equals(LESS_500_UNITS_CHAR);
	}
	
	/**
	 * Gets the <code>WMI</code> from the <code>VIN</code>
	 * @return The <code>WMI</code>.
	 */
	private WMI getWMIFromVIN() {
		
		// Positions 1 to 3. Together with VDS (4 to 9) and VIS (10 to 17) this covers all 17
		// characters as 3 + 6 + 8.
		VINString wmiString = mVIN.getCharacterRangeAsVINString(WMI_RANGE); 
		
		return new WMI(wmiString);
	}
	
	/**
	 * Gets the <code>VDS</code> from the <code>VIN</code>
	 * @return The <code>VDS</code>.
	 */
	private VDS getVDSFromVIN() {
		
		VINString vdsString = mVIN.getCharacterRangeAsVINString(VDS_RANGE); 
		
		return new VDS(vdsString);
	}
	
	/**
	 * Gets the <code>VIS</code> from the <code>VIN</code>
	 * @return The <code>VIS</code>.
	 */
	private VIS getVISFromVIN() {
		
		VINString visString = mVIN.getCharacterRangeAsVINString(VIS_RANGE); 
		
		return new VIS(visString);
	}
	
	/*
	 * IVINClassification implemented methods
	 */

	@Override
	public VINClassificationMatching checkForVIN() {
		return null;
	}


	@Override
	public Map<VINInfoType, VINInfo> getVINInformation() {
		
		Map<VINInfoType, VINInfo> vinInfoMap = new HashMap<VINInfoType, VINInfo>();
		
		WMI wmi = getWMIFromVIN();
		VDS vds = getVDSFromVIN();
		VIS vis = getVISFromVIN();
		
		// The result only changes the log message. No map entry is added for it.
		if (isLessThan500Units()) {
			EnvironmentUtil.log("SDMiddleware", "VIN matching less than 500 units a year: " + this.mVIN, LogType.INFO);
		} else {
			EnvironmentUtil.log("SDMiddleware", "VIN matching more than 500 units a year: " + this.mVIN, LogType.INFO);
		}
		
		
		/*
		 * Add modelYear information
		 */
		int year = 0;
		// Position 10 is also the first character of the VIS.
		VINString modelYearString = this.mVIN.getCharacterRangeAsVINString(MODEL_YEAR_RANGE);
		
		VINString yearHelperString = this.mVIN.getCharacterRangeAsVINString(YEAR_HELPER_RANGE);
		// Position 7 selects the mapping. A letter there uses getDateAfter2010 and a digit uses
		// getDateBefore2010. A character outside ALPHABET also counts as a letter, because
		// isALetter accepts index -1.
		if (VINAlphabet.isALetter(yearHelperString)) {
			year = YearsMapping.getInstance().getDateAfter2010(modelYearString);
		} else {
			year = YearsMapping.getInstance().getDateBefore2010(modelYearString);
		}
		
		String yearString = Integer.toString(year);
		
		// The same decimal year string, for example "2012", is passed for both text arguments.
		VINInfo modelYear = VINInfoFactory.getInstance().buildVINInfo(VINInfoType.MODEL_YEAR, yearString, yearString);
		vinInfoMap.put(modelYear.getType(), modelYear);
		
		/*
		 * Add country code information
		 */
		VINString countryCode = this.mVIN.getCharacterRangeAsVINString(COUNTRY_RANGE);
		// The country code is the first two characters of the VIN.
		CountryCodeInfo ccInfo = CountryCodeManager.getInstance().getCountryCodeInfoForString(countryCode);
		
		// Without country info neither MANUFACTURER_CONTINENT nor MANUFACTURER_COUNTRY is put, so
		// callers must handle those keys being absent.
		if (ccInfo == null) {
			// no country code found
			EnvironmentUtil.log("SDMiddleware", "Country code: " + countryCode + " not found !", LogType.INFO);
			
		} else {
			VINInfo continent = VINInfoFactory.getInstance().buildVINInfo(VINInfoType.MANUFACTURER_CONTINENT, ccInfo.getContinent().getName(), ccInfo.getContinent().getDisplayName());
			VINInfo country = VINInfoFactory.getInstance().buildVINInfo(VINInfoType.MANUFACTURER_COUNTRY, ccInfo.getCountry().getName(), ccInfo.getCountry().getDisplayName());
			
			vinInfoMap.put(continent.getType(), continent);
			vinInfoMap.put(country.getType(), country);
		}
		
		/*
		 * Add Manufacturer info
		 */
		VINString wmiString = this.mVIN.getCharacterRangeAsVINString(WMI_RANGE);
		// The first manufacturer whose WMI matches is used. When several match, the iteration
		// order of the manufacturer map decides which one.
		Manufacturer manufacturer = ManufacturerManager.getInstance().getManufacturerForWMI(wmiString);
		
		if (manufacturer != null) {
			VINInfo man = VINInfoFactory.getInstance().buildVINInfo(VINInfoType.MANUFACTURER, manufacturer.getName(), manufacturer.getDisplayName());
			vinInfoMap.put(man.getType(), man);
			
			// MAKE is added only when exactly one make matches. With several makes or none, only
			// log lines are written.
			List<Make> makesList = ManufacturerManager.getInstance().getMakesForManufacturerAndWMI(manufacturer, wmiString);
			if (makesList != null) {
				if (makesList.size() == 1) {
					/*
					 * Only one make for the WMI, OK !
					 */
					Make make = makesList.get(0);
					VINInfo makeInfo = VINInfoFactory.getInstance().buildVINInfo(VINInfoType.MAKE, make.getName(), make.getDisplayName());
					vinInfoMap.put(makeInfo.getType(), makeInfo);
				} else if (makesList.size() > 1) {
					/*
					 * More than 1 make for this WMI, Uh! Bad !
					 */
					StringBuffer buf = new StringBuffer("");
					for (Make make : makesList) {
						// Each make is appended as "name (displayName), ", including a trailing
						// separator after the last one.
						buf.append(make.getName() + " (" + make.getDisplayName()  + "), ");
					}
					
					EnvironmentUtil.log("SDMiddleware", "Impossible to determine Make for : " + this.mVIN, LogType.INFO);
					EnvironmentUtil.log("SDMiddleware", "VIN could belong to the following makes : " + buf.toString(), LogType.INFO);
					
				} else {
					/*
					 * No make for the WMI, Uh ! Very bad !
					 */
					
					EnvironmentUtil.log("SDMiddleware", "Impossible to determine Make for : " + this.mVIN, LogType.INFO);
					EnvironmentUtil.log("SDMiddleware", "No Make have been attached to this WMI!", LogType.INFO);
				}
			}
			
		}
		// MODEL_YEAR is always present. Continent, country, manufacturer and make entries appear
		// only when their lookups succeed.
		return vinInfoMap;
	}
	
	
}
