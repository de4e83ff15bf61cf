/*
 * Holds one configuration of a model year as a named list of SystemInfoData entries. The
 * DataMapping parser creates one named ALL for each AllConfiguration element and adds one entry to
 * it for each accepted ECU.
 */
package cn.com.velrezo.smartdiag.model.selection.xml;

import cn.com.velrezo.smartdiag.model.selection.SystemInfoData;
import cn.com.velrezo.smartdiag.model.vin.data.LocalizedDataObject;

import java.util.ArrayList;
import java.util.List;

public class XMLMappingConfiguration extends LocalizedDataObject {
	private List<SystemInfoData> mSystemInfoDataList;
	
	public XMLMappingConfiguration(String name) {
		super(name);
		mSystemInfoDataList = new ArrayList<SystemInfoData>();
	}
	
	public XMLMappingConfiguration(String name, String displayName) {
		super(name, displayName);
		mSystemInfoDataList = new ArrayList<SystemInfoData>();
	}
	
	public void addSystemInfoData(SystemInfoData systemInfoData) {
		// Duplicates are found with equals through contains, so only the first equal entry is
		// kept.
		if(!mSystemInfoDataList.contains(systemInfoData)) {
			mSystemInfoDataList.add(systemInfoData);
		}
	}
	
	public List<SystemInfoData> getSystemInfoData() {
		return mSystemInfoDataList;
	}
	
	@Override
	public String toString() {
		return  "XMLMappingConfiguration=[mName="+mName+", mSystemInfoDataList="+
				mSystemInfoDataList+"]";
	}

}
