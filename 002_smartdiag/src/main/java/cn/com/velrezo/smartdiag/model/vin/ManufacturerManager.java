package cn.com.velrezo.smartdiag.model.vin;

import cn.com.velrezo.smartdiag.model.vin.data.Make;
import cn.com.velrezo.smartdiag.model.vin.data.Manufacturer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Provides all the functions concerning the manufactrurers information contained in the XML file.
 * WARNING: the conditions about retrieving information should be re-thought since they are too permissive.
 * 
 * The <code>ManufacturerManager</code> is a singleton.
 * 
 * @see XMLManufactrurerProcessor, Manufacturer, Make, WMI
 */
public class ManufacturerManager {
	
	
	/*
	 * Class variables
	 */
	/** The local instance of the singleton */
	private static ManufacturerManager mInstance = null;
	
	/*
	 * Data variables
	 */
	/** The processor which parses the XML file */
	private XMLManufactrurerProcessor mManuXMLProc = null;
	/** The <code>Manufacturer</code> map */
	private Map<String, Manufacturer> mLocalManuMap = null;
	
	
	/*
	 * Constructor
	 */
	/**
	 * Constructor.
	 */
	private ManufacturerManager() {
		
		/*
		 * RULE: initialize the local data
		 */
		mManuXMLProc = new XMLManufactrurerProcessor();
		// The manufacturer map is loaded once here and reused by every lookup on this instance.
		mLocalManuMap = mManuXMLProc.getManufacturerMap();
	}
	
	/*
	 * Singleton methods
	 */
	/**
	 * Gets the only instance of the singleton.
	 * @return The instance of the singleton.
	 */
	public static synchronized ManufacturerManager getInstance() {
		// Lazy creation runs under the class lock, so the XML is parsed only on the first call.
		if (mInstance == null) {
			mInstance = new ManufacturerManager();
		}
		return mInstance;
	}
	
	/*
	 * Public methods
	 */
	
	public Map<String, Manufacturer> getAllManufacturer() {
		return mManuXMLProc.getManufacturerMap();
	}
	
	public Map<String, Make> getAllMake() {
		
		Map<String, Make> makeMap = new HashMap<String, Make>();
		
		for (String key : mLocalManuMap.keySet()) {
			Manufacturer man = mLocalManuMap.get(key);
			
			for (Make make : man.getAllMakes()) {
				// Keyed by make name. If two manufacturers have a make with the same name, the one
				// iterated last replaces the earlier one.
				makeMap.put(make.getName(), make);
			}
		}
		
		return makeMap;
	}
	
	
	public Manufacturer getManufacturerForWMI(VINString pWmi) {
				
		/*
		 * The first matching manufacturer is returned
		 */
		
		Manufacturer manufacturer = null;
			
		// The scan follows the map's iteration order and stops at the first match.
		for (String key : mLocalManuMap.keySet()) {
			Manufacturer man = mLocalManuMap.get(key);
				
			if (man.isWMIMatching(pWmi)) {
				/*
				 * We have found it !
				 */
				manufacturer = man;
				break;
			}
		}
		
		return manufacturer;
	}
	
	/**
	 * Returns a list <code>Make</code> matching both the inputed <code>Manufacturer</code> and <code>WMI</code>
	 * @param pManufacturer The <code>Manufacturer</code>
	 * @param pWMI The <code>WMI</code>
	 * @return A list of <code>Make</code>
	 */
	public List<Make> getMakesForManufacturerAndWMI(Manufacturer pManufacturer, VINString pWMI)
	{
		List<Make> makeList = new ArrayList<Make>();

		
		// If the manufacturer itself does not match the WMI, the list stays empty. The method
		// never returns null.
		if (pManufacturer.isWMIMatching(pWMI)) {
			
			for (Make make : pManufacturer.getAllMakes()) {
				if (make.isWMIMatching(pWMI)) {
					makeList.add(make);
				}
			}
		}
		
		return makeList;
	}
}
