package cn.com.velrezo.smartdiag.model.selection.xml;

import cn.com.velrezo.smartdiag.model.vin.VINPattern;
import cn.com.velrezo.smartdiag.model.vin.data.LocalizedDataObject;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * This class indicates the basic information of a make. It's from DataMapping.xml. 
 *				 It contains the root make name, displayed name, ref picture and model label as well as VIN code.
 */
public class XMLMappingMake extends LocalizedDataObject {

	private List<XMLMappingModel> mModelList;
	private List<VINPattern> mVinPatternList;
	private String mPathPicture;
	
	/*
	 * Constructor of the Make class
	 */
	public XMLMappingMake(String pathPicture, String name, String displayName) {
		super(name,displayName);
		// The processor passes a path already prefixed with "car/".
		this.mPathPicture = pathPicture;
		this.mModelList = new ArrayList<XMLMappingModel>();
		mVinPatternList = new ArrayList<VINPattern>();
	}

	/*
	 * Add one model to the list
	 */
	public void addXMLMappingModel(XMLMappingModel model) {
		// contains relies on XMLMappingModel.equals. Each add scans the whole list, and models
		// keep document order.
		if (!mModelList.contains(model)) {
			mModelList.add(model);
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
	 * Get the models list
	 */
	public List<XMLMappingModel> getModelList() {
		// Returns the live list. Callers that change it change this make.
		return mModelList;
	}

	/*
	 * Get the VIN pattern List
	 */
	public List<VINPattern> getVINPatternList() {
		return mVinPatternList;
	}

	/**
	 * <pre>
	 *	Getter for the mPathPicture
	 *	@return the mPathPicture
	 * </pre>
	 */
	public String getPathPicture() {
		return mPathPicture;
	}

	/**
	 * <pre>
	 *	Setter for the mPathPicture
	 *	@param mPathPicture the mPathPicture to set
	 * </pre>
	 */
	public void setPathPicture(String mPathPicture) {
		this.mPathPicture = mPathPicture;
	}

	@Override
	/* 
	 * create message
	 */
	public String toString() {
		return  "XMLMappingMake=[mName="+mName+", mModelList="+mModelList+", mPathPicture="+
				mPathPicture+", mVinPatternList="+mVinPatternList+"]";
	}
}
