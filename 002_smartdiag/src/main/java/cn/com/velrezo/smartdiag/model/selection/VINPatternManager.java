package cn.com.velrezo.smartdiag.model.selection;

import cn.com.velrezo.environment.EnvironmentUtil;
import cn.com.velrezo.environment.LogType;
import cn.com.velrezo.smartdiag.model.selection.xml.XMLMappingMake;
import cn.com.velrezo.smartdiag.model.selection.xml.XMLMappingModel;
import cn.com.velrezo.smartdiag.model.vin.VIN;
import cn.com.velrezo.smartdiag.model.vin.VINPattern;
import cn.com.velrezo.smartdiag.model.vin.XMLAutoIdentProcessor;
import cn.com.velrezo.smartdiag.model.vin.data.Make;
import cn.com.velrezo.smartdiag.model.vin.data.Model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton for finding a make or model from VIN patterns. Building it also builds the
 * DataMappingManager singleton, since both share one mapping map.
 */
public class VINPatternManager {

	private static VINPatternManager mInstance = null;
	
	//this contains the data extracted from the autoident XML file
	private XMLAutoIdentProcessor mAutoIDXMLProc = null;
	
	//XML make name -> XML make data (with its models, model years and VIN patterns) from the data mapping
	private Map<String, XMLMappingMake> mMakeNameMakeXMLMap;
	
	private VINPatternManager() {
		mAutoIDXMLProc = new XMLAutoIdentProcessor();
		mMakeNameMakeXMLMap = DataMappingManager.getInstance().getXMLMappingMap();
	}
	
	public static synchronized VINPatternManager getInstance() {
		if(mInstance == null) {
			mInstance = new VINPatternManager();
		}
		
		return mInstance;
	}
	
	//this is to get Make from VIN
	public Make getMakeForVIN(VIN v) {
		// Each make scores the highest accuracy among its patterns that match the VIN, and the top
		// score wins. The result is null when nothing matches, or when the winner is not among the
		// VIN-valid makes.
		Make resMake = null;
			
		Map<String, Integer> makeAccuracy = new HashMap<String, Integer>();
		for(XMLMappingMake xmlmappingmake : mMakeNameMakeXMLMap.values()) {
			List<VINPattern> matchingPatternList = new ArrayList<VINPattern>();
			for(VINPattern vp : xmlmappingmake.getVINPatternList()) {
				if(vp.isVINMatching(v)) {
					matchingPatternList.add(vp);
				}
			}
			
			if(matchingPatternList.size() != 0) {
				//calculate max of accuracy for the found matching pattern(s)
				Integer [] minMaxAccuracy = XMLAutoIdentProcessor.getMinMaxAccuracyFromVINPatterns(matchingPatternList);
				// Index 1 holds the maximum accuracy, which is the only value kept for each make.
				makeAccuracy.put(xmlmappingmake.getName(), minMaxAccuracy[1]);//inserts Make XML name and Make accuracy value
			}
		}
		
		//so now makeAccuracy contains: makeName -> maxAccuracy
		//find the entry with the highest accuracy
		if(makeAccuracy.size() != 0) {
			int highestAccuracy = Integer.MIN_VALUE;
			String makeNameWithHighAccuracy = null;
			for(String makeName : makeAccuracy.keySet()) {
				int accuracy = makeAccuracy.get(makeName);
				// Because the test is a strict >, the first key seen wins on a tie. HashMap order
				// is not defined, so with A=5 and B=5 either make may be returned.
				if(accuracy > highestAccuracy) {
					highestAccuracy = accuracy;
					makeNameWithHighAccuracy = makeName;
				}
			}
			//So now we have highestAccuracy and makeNameWithHighAccuracy
			Make make = null;
			List<Make> makeList = DataMappingManager.getInstance().getAllMake();
			for(Make m : makeList) {
				// The winning name must also have a WMI/manufacturer make. A make that exists only
				// in the XML mapping is logged and gives null.
				if(m.getName().equals(makeNameWithHighAccuracy)) {
					make = m;
					break;
				}
			}
			if(make != null) {
				resMake = make;
			}
			else {
				EnvironmentUtil.log("SDMiddleware", "VINPatternManager:  getMakeForVIN: Make "+makeNameWithHighAccuracy+" has not been found in DataMappingManager makes !!", LogType.ERROR);
			}
		}

		return resMake;
	}
	
	//this is to get Model from VIN
	public Model getModelForVIN(VIN v) {
		// Two-stage maximum: first the best model within each make, then the best make. Example:
		// A{X:3, Y:7} and B{Z:6} give make A, model Y (7).
		Model resModel = null;
		
		Map<String, Map<String, Integer>> makeNameModelNameAccuracy = new HashMap<String, Map<String, Integer>>();
		for(XMLMappingMake xmlmake : mMakeNameMakeXMLMap.values()) {
			for(XMLMappingModel xmlmodel : xmlmake.getModelList()) {
				List<VINPattern> matchingPatternList = new ArrayList<VINPattern>();
				for(VINPattern vp : xmlmodel.getVINPatternList()) {
					if(vp.isVINMatching(v)) {
						matchingPatternList.add(vp);
					}
				}
				
				if(matchingPatternList.size() != 0) {
					//calculate max of accuracy for the found matching pattern(s)
					Integer [] minMaxAccuracy = XMLAutoIdentProcessor.getMinMaxAccuracyFromVINPatterns(matchingPatternList);
					
					Map<String, Integer> modelNameAccuracyMap = makeNameModelNameAccuracy.get(xmlmake.getName());
					// The inner map is created at the first matching model of a make. Putting it
					// back on each pass stores the same instance again.
					if(modelNameAccuracyMap == null) {
						modelNameAccuracyMap = new HashMap<String, Integer>();
					}
					
					modelNameAccuracyMap.put(xmlmodel.getName(), minMaxAccuracy[1]);
					
					makeNameModelNameAccuracy.put(xmlmake.getName(), modelNameAccuracyMap);
				}
			}
		}
		
		//here we should have makeNameModelNameAccuracy = makeName -> == modelName -> accuracy
		//Now we must find the (makeName,modelName) with the highest accuracy
		//first parse makeNameModelNameAccuracy and find maximum accuracy for each make
		if(makeNameModelNameAccuracy.size() == 0) {
			resModel = null;
		}
		else {
			String makeForMaxAccur = null;
			
			Map<String, Integer> makeNameMakeAccurMap = new HashMap<String, Integer>();
			Map<String, String> makeModelMap = new HashMap<String, String>();
			for(String makeName : makeNameModelNameAccuracy.keySet()) {
				Map<String, Integer> modelNameAccurMap = makeNameModelNameAccuracy.get(makeName);
				
				int absMaxAccurMake = Integer.MIN_VALUE;
				String modelNameWithMaxAccur = null;
				for(String modelName : modelNameAccurMap.keySet()) {
					int modelAccur = modelNameAccurMap.get(modelName);
					// Ties between models of one make are settled by HashMap iteration order, so
					// the winner is not fixed.
					if(modelAccur > absMaxAccurMake) {
						absMaxAccurMake = modelAccur;
						modelNameWithMaxAccur = modelName;
					}
				}
				
				//at this stage we have found the highest accuracy for the make that we are parsing and its corresponding model
				makeNameMakeAccurMap.put(makeName, absMaxAccurMake);
				makeModelMap.put(makeName, modelNameWithMaxAccur);
			}
			
			//at this stage makeNameMakeAccurMap = makeName -> accuracy_max_for_this_make
			//and makeModelName = makeName -> model_name_corresponding_to_accuracy_max_for_this_make
			//find the highest accuracy
			String madeWithHighestAccur = null;
			String modelNameRelatedToHighestAcCur = null;
			int absHighestAcCur = Integer.MIN_VALUE;
			for(String makeName : makeNameMakeAccurMap.keySet()) {
				int currAccur = makeNameMakeAccurMap.get(makeName);
				if(currAccur > absHighestAcCur) {
					absHighestAcCur = currAccur;
					madeWithHighestAccur = makeName;
					modelNameRelatedToHighestAcCur = makeModelMap.get(makeName);
				}
			}
			
			//So now we have madeWithHighestAccur and modelNameRelatedToHighestAcCur
			//Get the corresponding Make and Model from DataMappingManager
			makeForMaxAccur = madeWithHighestAccur;
			Model model = null;
			List<Make> dbmakelist = DataMappingManager.getInstance().getAllMake();
			for(Make m : dbmakelist) {
				if(m.getName().equals(makeForMaxAccur)) {
					List<Model> dbmodelist = DataMappingManager.getInstance().getAllModelByMake(m);
					for(Model mo : dbmodelist) {
						// There is no break, so when several models share the name, the last one
						// in the list is returned.
						if(mo.getName().equals(modelNameRelatedToHighestAcCur)) {
							model = mo;
						}
					}
				}
			}
			
			if(model != null) {
				resModel = model;
			}
			else {
				EnvironmentUtil.log("SDMiddleware", "VINPatternManager:  getMakeForVIN: Model "+modelNameRelatedToHighestAcCur+" has not been found in DataMappingManager models !!", LogType.ERROR);
			}
		}
		
		return resModel;
	}
	
}
