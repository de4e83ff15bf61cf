/*
 * Holds a vehicle's internal name and display name through LocalizedDataObject, as the vehicle
 * part of a SystemInfoData.
 */
package cn.com.velrezo.smartdiag.model.selection;

import cn.com.velrezo.smartdiag.model.vin.data.LocalizedDataObject;

public class VehicleInfoData extends LocalizedDataObject {
	
	/**
	 * Passes only the name, leaving the display name to LocalizedDataObject's one-argument
	 * constructor.
	 */
	public VehicleInfoData(String name) {
		super(name);
	}
	
	public VehicleInfoData(String name, String display_name) {
		super(name, display_name);
	}
	
	@Override
	public String toString() {
		return "VehicleInfoData=[mName="+mName+", mDisplayName="+mDisplayName+"]";
	}
}
