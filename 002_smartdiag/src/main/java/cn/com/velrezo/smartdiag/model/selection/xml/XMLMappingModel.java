package cn.com.velrezo.smartdiag.model.selection.xml;

import cn.com.velrezo.smartdiag.model.vin.VINPattern;
import cn.com.velrezo.smartdiag.model.vin.data.LocalizedDataObject;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * XMLMappingModel class is part of the summary technical data. Its information mainly comes from DataMapping.xml file.
 * 	This class indicates the information of model :include model name, model year list, VIN pattern list.
 * </pre>
 * 
 */

public class XMLMappingModel extends LocalizedDataObject {
	private List<XMLMappingModelYear> mModelYearList;
	private List<VINPattern> mVinPatternList;

	/*
	 * Constructor of the Model class
	 */
	public XMLMappingModel(String name, String displayName) {
		super(name, displayName);
		mModelYearList = new ArrayList<XMLMappingModelYear>();
		mVinPatternList = new ArrayList<VINPattern>();
	}

	/*
	 * Add one modelYear to the list
	 */
	public void addXMLMappingModelYear(XMLMappingModelYear modelYear) {
		// A year equal to one already held by equals is ignored. Years keep document order.
		if (!mModelYearList.contains(modelYear)) {
			mModelYearList.add(modelYear);
		}
	}

	/*
	 * Add one VIN Pattern to the list
	 */
	public void addVinPattern(VINPattern vinPattern) {
		// A VIN pattern equal to one already held is ignored.
		if (!mVinPatternList.contains(vinPattern)) {
			mVinPatternList.add(vinPattern);
		}
	}

	/*
	 * Get the modelYears list
	 */
	public List<XMLMappingModelYear> getModelYearList() {
		// Returns the live list, not a copy.
		return mModelYearList;
	}

	/*
	 * Get the VIN pattern List
	 */
	public List<VINPattern> getVINPatternList() {
		return mVinPatternList;
	}

	@Override
	public String toString() {
		return "XMLMappingModel=[mName=" + mName + ", mModelYearList=" + mModelYearList + ", mVinPatternList="
				+ mVinPatternList + "]";
	}

}
