/*
 * Holds an ECU's internal name and its display name, kept by LocalizedDataObject, as the ECU part
 * of a SystemInfoData.
 */
package cn.com.velrezo.smartdiag.model.selection;

import cn.com.velrezo.smartdiag.model.vin.data.LocalizedDataObject;

public class ECUNameInfoData extends LocalizedDataObject {

	public ECUNameInfoData(String name, String display_name) {
		super(name, display_name);
	}
	
	@Override
	public String toString() {
		return "ECUNameInfoData=[mName="+mName+", mDisplayName="+mDisplayName+"]";
	}	
}
