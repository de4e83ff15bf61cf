/*
 * Holds an ECU family's internal name and its display name, kept by LocalizedDataObject, as one
 * part of a SystemInfoData.
 */
package cn.com.velrezo.smartdiag.model.selection;

import cn.com.velrezo.smartdiag.model.vin.data.LocalizedDataObject;

public class ECUFamilyInfoData extends LocalizedDataObject {

	public ECUFamilyInfoData(String name, String display_name) {
		super(name, display_name);
	}
	
	@Override
	public String toString() {
		return "ECUFamilyInfoData=[mName="+mName+", mDisplayName="+mDisplayName+"]";
	}
	
}
