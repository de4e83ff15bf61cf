package cn.com.velrezo.smartdiag.model.selection;

import cn.com.velrezo.environment.EnvironmentUtil;
import cn.com.velrezo.environment.LogType;
import cn.com.velrezo.smartdiag.model.selection.xml.XMLDataMappingProcessor;
import cn.com.velrezo.smartdiag.model.selection.xml.XMLMappingConfiguration;
import cn.com.velrezo.smartdiag.model.selection.xml.XMLMappingMake;
import cn.com.velrezo.smartdiag.model.selection.xml.XMLMappingModel;
import cn.com.velrezo.smartdiag.model.selection.xml.XMLMappingModelYear;
import cn.com.velrezo.smartdiag.model.vin.data.Make;
import cn.com.velrezo.smartdiag.model.vin.data.Model;
import cn.com.velrezo.smartdiag.model.vin.data.ModelYear;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Singleton that loads the XML data mapping once, through XMLDataMappingProcessor, and keeps the
 * make maps for the rest of the run.
 */
public class DataMappingManager {
	private static DataMappingManager mInstance = null;
	
	private XMLDataMappingProcessor mMappingXMLProc = null;
	
	private Map<String, XMLMappingMake> mXMLMakeMap = null;//mapping XML make <-> Make
	
	private Map<String, Make> mMakeFromWMIManuMap = null;//makes that have WMI|Manufacturer (ie those that are valid for VIN)
	
	private DataMappingManager() {//singleton
		mMappingXMLProc = new XMLDataMappingProcessor();
		
		mXMLMakeMap = mMappingXMLProc.getXMLMappingMakeMap();
		mMakeFromWMIManuMap = mMappingXMLProc.getMakeFromWMIManuMap();
	}
	
	/**
	 * 
	 * @return The single DataMappingManager instance
	 */
	public static synchronized DataMappingManager getInstance() {
		// The method is synchronized, so concurrent first calls still build only one instance and
		// parse the mapping only once.
		if(mInstance == null) {
			mInstance = new DataMappingManager();
		}
		
		return mInstance;
	}
	
	/**
	 * 
	 * @return the maps of XML make names <-> XML make data found in XML mapping file (make means brand)
	 */
	public Map<String, XMLMappingMake> getXMLMappingMap() {
		// This returns the held map itself, not a copy, so VINPatternManager and other callers
		// share the same instance.
		return mXMLMakeMap;
	}
	
	/**
	 * 
	 * @return list of all makes that are valid for VIN 
	 */
	public List<Make> getAllMake() {
		// A new list is built on each call, so callers may change it without touching the map. Its
		// order follows the map's iteration order.
		List<Make> resList = new ArrayList<Make>();
		resList.addAll(mMakeFromWMIManuMap.values());
		return resList;
	}
	
	/**
	 * 
	 * @return list of all models found in the mapping for the given make, or null if the make is unknown
	 */
	public List<Model> getAllModelByMake(Make make) {
		List<Model> resList = null;
		 
		// make must not be null. The lookup is by name, so a make with no mapping entry gets null
		// here, not an empty list.
		XMLMappingMake xmlMapMake = mXMLMakeMap.get(make.getName());
		if(xmlMapMake != null) {
			resList = new ArrayList<Model>();
			
			for(XMLMappingModel xmlMapModel : xmlMapMake.getModelList()) {
				Model model = new Model(xmlMapModel.getName());
				model.setDisplayName(xmlMapModel.getDisplayName());
				// Fresh Model objects are built on each call and linked to the given make, so two
				// calls never return the same instances.
				model.setMake(make);
				for(XMLMappingModelYear xmlMapModelYear : xmlMapModel.getModelYearList()) {
					model.addModelYear(xmlMapModelYear.getModelYear());
				}
				
				resList.add(model);
			}
		}
		
		return resList;
	}
	
	/**
	 * 
	 * @return configuration data for systems in given model and Model Year
	 */
	public List<SystemInfoData> getSystemInfoDataForModelAndModelYear(Model m, ModelYear my) {
		List<SystemInfoData> resList = null;
		
		Make make = m.getMake();
		// The model's make must be in the mapping, because the result is used below without a
		// check.
		XMLMappingMake xmlMapMake = mXMLMakeMap.get(make.getName());
		
		XMLMappingModel xmlModel = null;
		XMLMappingModelYear xmlModelYear = null;
		//get XMLMappingModel
		boolean found_model = false;
		for(XMLMappingModel xmlmm : xmlMapMake.getModelList()) {
			if(xmlmm.getName().equals(m.getName())) {
				xmlModel = xmlmm;
				found_model = true;
				break;
			}
		}
		if(found_model) {
			boolean found_my = false;
			for(XMLMappingModelYear xmlmy : xmlModel.getModelYearList()) {
				if(xmlmy.getModelYear().equals(my)) {
					xmlModelYear = xmlmy;
					found_my = true;
					break;
				}
			}
			// A null result means the model or model year was not found. An empty list means the
			// year has zero configurations, or more than one.
			if (found_my) {
				//exactly one configuration per model year is expected
				resList = new ArrayList<SystemInfoData>();
				List<XMLMappingConfiguration> configList = xmlModelYear.getConfigurationList();
				if(configList.size() == 1) {
					XMLMappingConfiguration xmlConf = configList.get(0); 
					resList.addAll(xmlConf.getSystemInfoData());
				}
				else {
					EnvironmentUtil.log("SDMiddleware", "DataMappingManager: getSystemInfoDataForModelAndModelYear: Configuration found for a model is empty or more than 1 !", LogType.ERROR);
				}
			}
			else {
				EnvironmentUtil.log("SDMiddleware", "DataMappingManager: getSystemInfoDataForModelAndModelYear: could not find ModelYear in Model given !", LogType.ERROR);
			}
		}
		else {
			EnvironmentUtil.log("SDMiddleware", "DataMappingManager: getSystemInfoDataForModelAndModelYear: could not Model in data !", LogType.ERROR);
		}
		
		return resList;
	}
}
