/*
 * Lists the kinds of VIN data that VINInfoFactory labels, one constant each.
 */
package cn.com.velrezo.smartdiag.model.vin;

public enum VINInfoType {

	CLASSIFICATION,
	MAKE,
	MODEL,
	MODEL_YEAR,
	PLANT_CODE,
	MANUFACTURER,
	MANUFACTURER_CONTINENT,
	MANUFACTURER_COUNTRY,
	SEQUENTIAL_NUMBER;
	
}
