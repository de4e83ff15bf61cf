/*
 * Builds VINInfo objects, giving each VINInfoType a fixed label constant that is passed to
 * VINInfo.setLocalizedNameFromLabel. Callers get the one shared factory from getInstance. The
 * three-argument buildVINInfo delegates to the four-argument one with a null localizedName.
 */
package cn.com.velrezo.smartdiag.model.vin;

import cn.com.velrezo.environment.EnvironmentUtil;
import cn.com.velrezo.environment.LogType;

public class VINInfoFactory {
	
	private VINInfoFactory () {};
	private static VINInfoFactory mInstance = null;
	
	/**
	 * Synchronized so that concurrent first calls cannot create two instances; the instance is
	 * created lazily on the first call and reused afterwards.
	 */
	synchronized	
	public static VINInfoFactory getInstance() {
		if (mInstance == null) {
			mInstance = new VINInfoFactory();
		}
		return mInstance;
	}
	
	/**
	 * The switch maps each type to its label constant. A type without a case is logged and leaves
	 * name null, and that null is passed to setLocalizedNameFromLabel. A null type makes the
	 * switch throw NullPointerException.
	 */
	public VINInfo buildVINInfo (VINInfoType type, String rawValue, String localizedValue, String localizedName) {
		
		String name = null;
		
		switch (type) {
		
		case CLASSIFICATION: name = CLASSIFICATION_LBL; break;
		case MAKE: name = MAKE_LBL; break;
		case MODEL: name = MODEL_LBL; break;
		case MODEL_YEAR: name = MODEL_YEAR_LBL; break;
		case PLANT_CODE: name = PLANT_CODE_LBL; break;
		case MANUFACTURER: name = MANUFACTURER_LBL; break;
		case MANUFACTURER_CONTINENT: name = MANUFACTURER_CONTINENT_LBL; break;
		case MANUFACTURER_COUNTRY: name = MANUFACTURER_COUNTRY_LBL; break;
		case SEQUENTIAL_NUMBER: name = SEQUENTIAL_NUMBER_LBL; break;
		
		default:
			System.err.println("Could not find label for VINInfoType " + type);
			EnvironmentUtil.log("SDMiddleware", "Could not find label for VINInfoType " + type, LogType.ERROR);
		}
		
		VINInfo vinInfo = new VINInfo(type, rawValue, rawValue);
		vinInfo.setLocalizedData(localizedValue);
		vinInfo.setLocalizedNameFromLabel(name);
		
		return vinInfo;
	}
	
	public VINInfo buildVINInfo (VINInfoType type, String rawValue, String localizedValue) {
		
		return buildVINInfo(type, rawValue, localizedValue, null);
	}
	
	/**
	 * Each constant is the label for exactly one VINInfoType case in buildVINInfo.
	 */
	private static final String CLASSIFICATION_LBL = "@P1-VIN";
	private static final String MAKE_LBL = "@P2-VIN";
	private static final String MODEL_LBL = "@P3-VIN";
	private static final String MODEL_YEAR_LBL = "@P4-VIN";
	private static final String PLANT_CODE_LBL = "@P5-VIN";
	private static final String MANUFACTURER_LBL = "@P26-VIN";
	private static final String MANUFACTURER_COUNTRY_LBL = "@P6-VIN";
	private static final String MANUFACTURER_CONTINENT_LBL = "@P7-VIN";
	private static final String SEQUENTIAL_NUMBER_LBL = "@P8-VIN";
	
	
}
