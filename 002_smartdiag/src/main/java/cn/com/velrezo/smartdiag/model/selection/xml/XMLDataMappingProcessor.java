/*
 * Loads car/DataMapping.xml from the assets when the class is constructed and builds a tree of
 * makes, models, model years, configurations and ECU systems from it. The constructor first takes
 * the make map from ManufacturerManager and creates the working maps. It then calls
 * initDataMappingFromXML, which opens the asset and hands a pull parser to buildFromXmlPullParser.
 * That method walks the events once and keeps the current make, model, model year, configuration
 * and family in locals, so each nested element attaches to the most recent accepted parent. Bad
 * elements are logged and skipped, while an unknown make or overlapping model years stop the parse
 * and keep what was built so far.
 */
package cn.com.velrezo.smartdiag.model.selection.xml;

import cn.com.velrezo.environment.EnvironmentUtil;
import cn.com.velrezo.environment.LogType;
import cn.com.velrezo.smartdiag.model.selection.ECUFamilyInfoData;
import cn.com.velrezo.smartdiag.model.selection.ECUNameInfoData;
import cn.com.velrezo.smartdiag.model.selection.SystemInfoData;
import cn.com.velrezo.smartdiag.model.selection.VehicleInfoData;
import cn.com.velrezo.smartdiag.model.vin.ManufacturerManager;
import cn.com.velrezo.smartdiag.model.vin.data.Make;
import cn.com.velrezo.smartdiag.model.vin.data.Model;
import cn.com.velrezo.smartdiag.model.vin.data.ModelYear;
import cn.com.velrezo.smartdiag.model.vin.data.ModelYearRange;
import cn.com.velrezo.smartdiag.model.vin.data.ModelYearSingle;
import cn.com.velrezo.smartdiag.wrapper.util.XMLProcessor;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * <pre>
 * This class is aimed at reading the basic data from DataMapping.xml file. 
 *				 The basic data include: manufacturer(Make)/model(Model)/year(ModelYear)/configuration/system.  
 *				 And then it will store the data into local dictionary for fast access. 
 */
public class XMLDataMappingProcessor extends XMLProcessor {
	/**
	 * Prefix for the DataMapping asset path and for every picture path built below.
	 */
	private static final String CAR_FOLDER = "car";
	public static final String DATAMAPPING_XML_NAME = "DataMapping.xml";
	/**
	 * Name given to each configuration created from an AllConfiguration element.
	 */
	private static final String ALL_CATEG_NAME = "ALL";
	/**
	 * Used only in the error text when a make is missing from the manufacturer map.
	 */
	private static final String MANU_XML_NAME = "WMIManufacturer.xml";
	/**
	 * Element names are compared with equalsIgnoreCase, so for example "make" and "MAKE" both
	 * match MAKE_ELEM.
	 */
	private static final String DATA_MAPPING_ELEM = "DataMapping";
	private static final String DATA_MAPPING_VER_ATT = "dataModelVersion";
	private static final String MAKES_ELEM = "Makes";
	private static final String MAKE_ELEM = "Make";
	private static final String MAKE_NAME_ATT = "name";
	private static final String MAKE_DISPLAY_NAME_ATT = "displayName";
	private static final String MAKE_PIC_ATT = "picture";
	private static final String MODELS_ELEM = "Models";
	private static final String MODEL_ELEM = "Model";
	private static final String MODEL_NAME_ATT = "name";
	private static final String MODEL_DISPLAY_NAME_ATT = "displayName";
	private static final String MODEL_YEARS_ELEM = "ModelYears";
	private static final String MODEL_YEAR_ELEM = "ModelYear";
	private static final String MODEL_YEAR_VALUE_ATT = "value";
	private static final String MODEL_YEAR_PIC_ATT = "picture";
	private static final String MODEL_YEAR_RANGE_ELEM = "ModelYearRange";
	private static final String MODEL_YEAR_RANGE_BEGIN_ATT = "begin";
	private static final String MODEL_YEAR_RANGE_END_ATT = "end";
	private static final String MODEL_YEAR_RANGE_PIC_ATT = "picture";
	private static final String CONFIGURATIONS_ELEM = "Configurations";
	private static final String ALL_CONFIGURATION_ELEM = "AllConfiguration";
	private static final String CONFIGURATION_ELEM = "Configuration";
	private static final String ECU_DATA_ELEM = "ECUData";
	private static final String FAMILIES_ELEM = "Families";
	private static final String FAMILY_ELEM = "Family";
	private static final String FAMILY_NAME_ATT = "name";
	private static final String FAMILY_DISPLAY_NAME_ATT = "displayName";
	private static final String ECUS_ELEM = "ECUs";
	private static final String ECU_ELEM = "ECU";
	private static final String ECU_NAME_ATT = "name";
	private static final String ECU_DISPLAY_NAME_ATT = "displayName";

	/**
	 * Make objects keyed by make name; each Make element must name a key here, or the parse stops.
	 */
	private Map<String, Make> mMakesMapFromManu;
	/**
	 * Result of the parse: XMLMappingMake trees keyed by make name, and empty if the asset is
	 * missing or parser setup fails.
	 */
	private Map<String, XMLMappingMake> mStringXMLMakeMap;
	/**
	 * Makes already accepted, used to reject a second Make element with the same name.
	 */
	private Map<String, Make> mLocalMakesMap;
	/**
	 * Model names accepted under any make, so a model name reused under another make is rejected
	 * as a duplicate.
	 */
	private Map<String, Model> mLocalModelsMap;
	/**
	 * Years of the current ModelYears block only, kept for the overlap check and cleared at each
	 * ModelYears element.
	 */
	private List<ModelYear> mModelYearForAModel;
	/**
	 * Make name to its accepted models, in document order.
	 */
	private Map<String, List<Model>> mMakesModelsMap;
	private Map<String, List<SystemInfoData>> mModelSystemInfoDataMap;

	public XMLDataMappingProcessor() {
		 // Must be loaded before parsing, because Make elements are checked against this map.
		 this.mMakesMapFromManu = ManufacturerManager.getInstance().getAllMake();
		mStringXMLMakeMap = new HashMap<String, XMLMappingMake>();
		mLocalMakesMap = new HashMap<String, Make>();
		mLocalModelsMap = new HashMap<String, Model>();
		mModelYearForAModel = new ArrayList<ModelYear>();
		mMakesModelsMap = new HashMap<String, List<Model>>();
		mModelSystemInfoDataMap = new HashMap<String, List<SystemInfoData>>();

        // Runs last, because parsing fills the maps created above.
        initDataMappingFromXML();
    }

	/**
	 * Only joins the parts, for example ("a.png", "M1") gives "car/M1/a.png".
	 */
	private String buildAndCheckModelYearPicturePath(String fileName, String modelName) {
		StringBuffer buffer = new StringBuffer();

		buffer.append(CAR_FOLDER);
		buffer.append("/");
		buffer.append(modelName);
		buffer.append("/");
		buffer.append(fileName);

		return buffer.toString();
	}

	/**
	 * Only joins the parts, for example "logo.png" gives "car/logo.png".
	 */
	private String buildAndCheckMakePicturePath(String fileName) {
		StringBuffer buffer = new StringBuffer();

		buffer.append(CAR_FOLDER);
		buffer.append("/");
		buffer.append(fileName);

		return buffer.toString();
	}

	private void initDataMappingFromXML() {
		// load the DataMapping.xml resource
		 String xmlStr=new StringBuilder().append(CAR_FOLDER).append("/").append(DATAMAPPING_XML_NAME).toString();
		// Resolves to the asset "car/DataMapping.xml".
		InputStream is =EnvironmentUtil.getAssetsInputStream(xmlStr);
		// On a missing asset mStringXMLMakeMap keeps the empty map from the constructor.
		if (is == null) {
			System.err.println("File " + xmlStr + " could not be found !");
			EnvironmentUtil.log("SDMiddleware", "File " + xmlStr + " could not be found !", LogType.ERROR);
			return;
		}

		try {
			 XmlPullParserFactory pullParserFactory=XmlPullParserFactory.newInstance();
	    		pullParserFactory.setNamespaceAware(true);
		    		 XmlPullParser	parser=pullParserFactory.newPullParser();
		                // The encoding is set to UTF-8 rather than taken from the document.
		                parser.setInput(is,
		    			"UTF-8");
			// Reached only when parser setup succeeds; buildFromXmlPullParser catches its own
			// errors and still returns a map.
			mStringXMLMakeMap = buildFromXmlPullParser(parser);
		} catch (XmlPullParserException ex) {
			ex.printStackTrace();
			EnvironmentUtil.log("SDMiddleware", "Error while parsing DataMapping.xml file!", LogType.ERROR,ex);
		} finally {
			try {
				// is cannot be null here because of the early return, and it is closed even after
				// a parse failure.
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Build a list of Make from an XML file
	 */
	private Map<String, XMLMappingMake> buildFromXmlPullParser(XmlPullParser parser) {
		// the list of makes to build from the file
		Map<String, XMLMappingMake> localMakeMap = new HashMap<String, XMLMappingMake>();

		// These locals carry context between events, so an element only works after its parent
		// kind has appeared, for example a Model after a Make or an ECU after an AllConfiguration
		// and a Family.
		String curElem;
		Make curMake = null;
		Model curModel = null;
		XMLMappingMake xmlMake = null;
		XMLMappingModel xmlModel = null;
		XMLMappingModelYear xmlModelYear = null;
		XMLMappingConfiguration xmlConfig = null;
		String curFamilyName = null;
		String curFamilyDisplayName = null;

		int curEventType;
		try {
			// Begin parsing the events
			curEventType = parser.getEventType();
			// Every event is handled in a single pass, and only START_TAG events do work.
			while (curEventType != XmlPullParser.END_DOCUMENT) {

				// verify the event type
				switch (curEventType) {

				// verify if it is the beginning of a tag
				case XmlPullParser.START_TAG: {
					// retrieve the attributes
					Map<String, String> attributes = getAttributes(parser);

					// get the tag name
					curElem = parser.getName();

					// check if it is a DataMapping element tag
					if (curElem.equalsIgnoreCase(DATA_MAPPING_ELEM)) {
						String dataModelVersion = attributes.get(DATA_MAPPING_VER_ATT);
					}
					// check if it is an Makes element tag
					else if (curElem.equalsIgnoreCase(MAKES_ELEM)) {
						// do nothing
					}
					// check if it is a Make element tag
					else if (curElem.equalsIgnoreCase(MAKE_ELEM)) {

						String tempMakeName = attributes.get(MAKE_NAME_ATT);
						String tempMakeDisplayName = attributes.get(MAKE_DISPLAY_NAME_ATT);
						String tempMakePicPath = attributes.get(MAKE_PIC_ATT);

						// All three attributes are required. A break here leaves only the switch,
						// so this element is skipped and parsing goes on with the next event.
						if (tempMakeName == null || tempMakeName.trim().length() == 0 || tempMakeDisplayName == null
								|| tempMakeDisplayName.trim().length() == 0 || tempMakePicPath == null
								|| tempMakePicPath.trim().length() == 0) {
							EnvironmentUtil.log("SDMiddleware",
									"Make name/DisplayName/picture not found/empty while parsing "
											+ DATAMAPPING_XML_NAME + " file!", LogType.ERROR);
							break;
						}
						tempMakeName=tempMakeName.trim();
						tempMakeDisplayName=tempMakeDisplayName.trim();
						tempMakePicPath=tempMakePicPath.trim();

						// Unlike the other checks, this one throws, so the whole parse stops at
						// the first unknown make.
						if (!mMakesMapFromManu.containsKey(tempMakeName)) {
							String message = "Make " + tempMakeName + " not defined in file " + MANU_XML_NAME
									+ " while parsing " + DATAMAPPING_XML_NAME + " file!";
							EnvironmentUtil.log("SDMiddleware", message, LogType.ERROR);
							throw new Exception(message);
						}
						// curMake is set before the duplicate check, so Models that follow a
						// duplicate Make are linked to that make's object.
						curMake = mMakesMapFromManu.get(tempMakeName);
						String picPath=buildAndCheckMakePicturePath(tempMakePicPath);
						xmlMake = new XMLMappingMake(picPath, tempMakeName,
								tempMakeDisplayName);

						// A repeated make name is logged and skipped, and the first definition is
						// kept.
						if (mLocalMakesMap.containsKey(tempMakeName)) {
							EnvironmentUtil.log("SDMiddleware", "Make node duplication: "
									+ tempMakeName + " while parsing " + DATAMAPPING_XML_NAME + " file!",
									LogType.ERROR);
							break;
						}

						// store the Make element
						curMake.setPicturePath(picPath);
						// The picture path is set on the Make taken from mMakesMapFromManu, so
						// getMakeFromWMIManuMap shows it too.
						mLocalMakesMap.put(tempMakeName, curMake);
						localMakeMap.put(tempMakeName, xmlMake);

					} // check if it is a Models element tag
					else if (curElem.equalsIgnoreCase(MODELS_ELEM)) {
						// do nothing
					}
					// check if it is a Model element tag
					else if (curElem.equalsIgnoreCase(MODEL_ELEM)) {
						String tempModelName = attributes.get(MODEL_NAME_ATT);
						String tempModelDisplayName = attributes.get(MODEL_DISPLAY_NAME_ATT);

						// Both name and display name must be present and not blank after trimming.
						if (tempModelName == null || tempModelName.trim().length() == 0
								|| tempModelDisplayName == null || tempModelDisplayName.trim().length() == 0) {
							EnvironmentUtil.log("SDMiddleware",
									"Model name/DisplayName not found/empty while parsing " + DATAMAPPING_XML_NAME
											+ " file!", LogType.ERROR);
							break;
						}
						tempModelName=tempModelName.trim();
						tempModelDisplayName=tempModelDisplayName.trim();

						if (mLocalModelsMap.containsKey(tempModelName)) {
							EnvironmentUtil.log("SDMiddleware", "Model node duplication: "
									+ tempModelName + " while parsing " + DATAMAPPING_XML_NAME + " file!",
									LogType.ERROR);
							break;
						}

						// The model belongs to the most recent Make element that passed the
						// manufacturer check.
						curModel = new Model(tempModelName, tempModelDisplayName, curMake);
						xmlModel = new XMLMappingModel(tempModelName, tempModelDisplayName);
						mLocalModelsMap.put(tempModelName, curModel);
						xmlMake.addXMLMappingModel(xmlModel);

						// add the modelList to mMakeModelsMap
						List<Model> modelList = mMakesModelsMap.get(curMake.getName());
						if (modelList == null) {
							modelList = new ArrayList<Model>();
						}
						modelList.add(curModel);
						mMakesModelsMap.put(curMake.getName(), modelList);
					} // check if it is a ModelYears element tag
					else if (curElem.equalsIgnoreCase(MODEL_YEARS_ELEM)) {
						// when a new ModelYears is met, reset mModelYearForAModel
						mModelYearForAModel.clear();
					} // check if it is a ModelYearRange element tag
					else if (curElem.equalsIgnoreCase(MODEL_YEAR_RANGE_ELEM)) {
						String tempBeginYear = attributes.get(MODEL_YEAR_RANGE_BEGIN_ATT);
						String tempEndYear = attributes.get(MODEL_YEAR_RANGE_END_ATT);
						String tempModelYearRangePic = attributes.get(MODEL_YEAR_RANGE_PIC_ATT);

						// begin, end and picture are all required, and a missing one skips this
						// range.
						if (tempBeginYear == null || tempBeginYear.trim().length() == 0 || tempEndYear == null
								|| tempEndYear.trim().length() == 0 || tempModelYearRangePic == null
								|| tempModelYearRangePic.trim().length() == 0) {
							EnvironmentUtil.log("SDMiddleware",
									"Model Year Range begin/end/picture not found/empty for model " + curModel.getName() 
									+ " while parsing " + DATAMAPPING_XML_NAME  + " file!", LogType.ERROR);
							break;
						}
						tempBeginYear=tempBeginYear.trim();
						tempEndYear =tempEndYear.trim();
						tempModelYearRangePic=tempModelYearRangePic.trim();
						
						// Both values must parse, and a failure in either, such as end="20x4",
						// skips the range.
						int beginYear = -1;
						int endYear = -1;
						try {
							beginYear = Integer.parseInt(tempBeginYear);
							endYear = Integer.parseInt(tempEndYear);
						} catch (NumberFormatException ex) {
							EnvironmentUtil.log("SDMiddleware", "date format incorrect (begin="
									+ tempBeginYear + ", end=" + tempEndYear + ") for model " + curModel.getName() + " while parsing "
									+ DATAMAPPING_XML_NAME + " file!", LogType.ERROR);
							break;
						}
						// begin=2015, end=2010 is rejected; begin equal to end passes.
						if (beginYear > endYear) {
							EnvironmentUtil.log("SDMiddleware", "date mismatch (begin=" + tempBeginYear + ", end="
									+ tempEndYear + ") for model " + curModel.getName() + " while parsing " + DATAMAPPING_XML_NAME
									+ " file!", LogType.ERROR);
							break;
						}

						// The picture path is placed under the model folder, for example
						// car/<model>/<picture>.
						ModelYear modelYear = new ModelYearRange(buildAndCheckModelYearPicturePath(
								tempModelYearRangePic, curModel.getName()), beginYear, endYear);

						// build model year for a model, then add these model year list to model
						// first, determine whether the latestModelYear is overlapping with any existing model year.
						for (ModelYear existingModelYear : mModelYearForAModel) {
							if (modelYear.isOverlapping(existingModelYear)) {
								// exception throw to stop parsing
								String message = "ModelYear olverlapping (latest model year ="
										+ modelYear + ", existing model year =" + existingModelYear + ") for model "
										+ curModel.getName() + " while parsing " +
										DATAMAPPING_XML_NAME + " file!";
								EnvironmentUtil.log("SDMiddleware",
										message, LogType.ERROR);
								// An overlap throws and stops the whole parse, unlike the format
								// errors above, which only skip.
								throw new Exception(message);
							}
						}
						// The year goes to three places: the overlap list, the Model, and a new
						// XMLMappingModelYear that becomes the target of later configurations.
						mModelYearForAModel.add(modelYear);
						curModel.addModelYear(modelYear);
						xmlModelYear = new XMLMappingModelYear(modelYear);
						xmlModel.addXMLMappingModelYear(xmlModelYear);
					} // check if it is a ModelYear element tag
					else if (curElem.equalsIgnoreCase(MODEL_YEAR_ELEM)) {
						String tempModelYear = attributes.get(MODEL_YEAR_VALUE_ATT);
						String tempModelYearPic = attributes.get(MODEL_YEAR_PIC_ATT);

						// value and picture are required, and a missing one skips this year.
						if (tempModelYear == null || tempModelYear.trim().length() == 0 || tempModelYearPic == null
								|| tempModelYearPic.trim().length() == 0) {
							EnvironmentUtil.log("SDMiddleware",
									"Model Year value/picture not found/empty for model " + curModel.getName() 
									+ "  while parsing " + DATAMAPPING_XML_NAME + " file!", LogType.ERROR);
							break;
						}
						
						tempModelYear = tempModelYear.trim();
						tempModelYearPic = tempModelYearPic.trim();
						// A non-numeric value such as "20a1" is logged and the year is skipped.
						int modelYearValue = -1;
						try {
							modelYearValue = Integer.parseInt(tempModelYear);
						} catch (NumberFormatException ex) {
							EnvironmentUtil.log("SDMiddleware", "date format incorrect (value="
									+ tempModelYear + ") for model " + curModel.getName() + " while parsing "
									+ DATAMAPPING_XML_NAME + " file!", LogType.ERROR);
							break;
						}

						// A single year uses the same picture path layout as a range.
						ModelYear modelYear = new ModelYearSingle(buildAndCheckModelYearPicturePath(
								tempModelYearPic, curModel.getName()), modelYearValue);
						// The same overlap rule applies as for ranges, so a single year is checked
						// against ranges and single years alike.
						for (ModelYear existingModelYear : mModelYearForAModel) {
							if (modelYear.isOverlapping(existingModelYear)) {
								// exception throw to stop parsing
								String message = "ModelYear olverlapping (latest model year ="
										+ modelYear + ", existing model year =" + existingModelYear + ") for model "
										+ curModel.getName() + " while parsing " +
										DATAMAPPING_XML_NAME + " file!";
								EnvironmentUtil.log("SDMiddleware",
										message, LogType.ERROR);
								throw new Exception(message);
							}
						}
						// The year is recorded in the same three places as a range.
						mModelYearForAModel.add(modelYear);
						curModel.addModelYear(modelYear);
						xmlModelYear = new XMLMappingModelYear(modelYear);
						xmlModel.addXMLMappingModelYear(xmlModelYear);
					} // check if it is a Configurations element tag
					else if (curElem.equalsIgnoreCase(CONFIGURATIONS_ELEM)) {
						// do nothing
					} // check if it is a Configuration element tag
					else if (curElem.equalsIgnoreCase(CONFIGURATION_ELEM)) {
						// do nothing
					} // check if it is a AllConfiguration element tag
					else if (curElem.equalsIgnoreCase(ALL_CONFIGURATION_ELEM)) {
						// for all configuration, set name as ALL
						xmlConfig = new XMLMappingConfiguration(ALL_CATEG_NAME);
						// The configuration attaches to the most recent model year, and ECUs after
						// it fill this configuration.
						xmlModelYear.addXMLConfiguration(xmlConfig);
					} // check if it is a ECUData element tag
					else if (curElem.equalsIgnoreCase(ECU_DATA_ELEM)) {
						// do nothing
					} // check if it is a Families element tag
					else if (curElem.equalsIgnoreCase(FAMILIES_ELEM)) {
						// do nothing
					} // check if it is a Family element tag
					else if (curElem.equalsIgnoreCase(FAMILY_ELEM)) {
						// get the Family Name and DisplayName attribute
						curFamilyName = attributes.get(FAMILY_NAME_ATT);
						// The family values carry over to every following ECU until the next
						// Family element; after a rejected one, those ECUs are skipped.
						curFamilyDisplayName = attributes.get(FAMILY_DISPLAY_NAME_ATT);
						
						// Both attributes are required, and blank values count as missing.
						if(curFamilyName == null || curFamilyName.trim().length() == 0 ||
								curFamilyDisplayName == null || curFamilyDisplayName.trim().length() == 0) {
							EnvironmentUtil.log("SDMiddleware", 
									"Family name/DisplayName not found/empty for model " + curModel.getName() + " while parsing " + 
											DATAMAPPING_XML_NAME + " file!",	LogType.ERROR);
							// Clearing the name is the marker the ECU branch checks, even when
							// only the display name was missing.
							curFamilyName = null;
							break;
						}
						
						curFamilyName=curFamilyName.trim();
						curFamilyDisplayName=curFamilyDisplayName.trim();

					} // check if it is a ECUs element tag
					else if (curElem.equalsIgnoreCase(ECUS_ELEM)) {
						// do nothing
					} // check if it is a ECU element tag
					else if (curElem.equalsIgnoreCase(ECU_ELEM)) {
						// get the name attribute of ECU element
						String tempECUName = attributes.get(ECU_NAME_ATT);
						String tempECUDisplayName = attributes.get(ECU_DISPLAY_NAME_ATT);
						// An ECU of a rejected Family is skipped.
						if (curFamilyName == null) {
							// curFamilyName also starts as null, so an ECU that appears before any
							// Family element is skipped in the same way.
							break;
						}
						
						// An ECU without name or display name is logged and skipped, and the
						// family stays active for later ECUs.
						if (tempECUName == null || tempECUName.trim().length() == 0
								|| tempECUDisplayName == null || tempECUDisplayName.trim().length() == 0) {
							EnvironmentUtil.log("SDMiddleware", "ECU name/DisplayName not found/empty for model " + 
									curModel.getName() + " while parsing " + DATAMAPPING_XML_NAME + " file!",LogType.ERROR);
							break;
						}
						
						tempECUName=tempECUName.trim();
						tempECUDisplayName=tempECUDisplayName.trim();

						// Each ECU gets its own SystemInfoData built from the current model, the
						// current family and this ECU.
						VehicleInfoData vehicleInfoData = new VehicleInfoData(curModel.getName());
						vehicleInfoData.setDisplayName(curModel.getDisplayName());
						ECUFamilyInfoData ecuFamilyInfoData = new ECUFamilyInfoData(curFamilyName, curFamilyDisplayName);
						ECUNameInfoData ecuNameInfoData = new ECUNameInfoData(tempECUName,tempECUDisplayName);
						SystemInfoData systemInfoData = new SystemInfoData(vehicleInfoData, ecuFamilyInfoData,
								ecuNameInfoData);
						// The entry goes to the latest AllConfiguration, and an equal entry
						// already there is not added again.
						xmlConfig.addSystemInfoData(systemInfoData);
					} else {
						// Unknown elements only log a warning, and parsing goes on.
						EnvironmentUtil.log("SDMiddleware", "Unused node: " + curElem + "  while parsing "
								+ DATAMAPPING_XML_NAME + " file!", LogType.WARN);
					}

					break;
				}

				// verify if it is the ending of a tag
				case XmlPullParser.END_TAG: {
					// get the tag name
					curElem = parser.getName();
					// Closing tags do not reset the current make, model, year, configuration or
					// family, so each stays in effect until the next opening element of its kind.
					break;
				}

				default:
					break;
				}

				// Get the next event type
				curEventType = parser.next();
			}
		} catch (XmlPullParserException ex) {
			// Each of the three catches logs and then falls through to return the partial result.
			ex.printStackTrace();
			EnvironmentUtil.log("SDMiddleware", "Error while parsing " + DATAMAPPING_XML_NAME + "  file!",
					LogType.ERROR, ex);
		} catch (IOException ex) {
			ex.printStackTrace();
			EnvironmentUtil.log("SDMiddleware", "Error while parsing " + DATAMAPPING_XML_NAME + "  file!",
					LogType.ERROR, ex);
		} catch (Exception ex) {
			ex.printStackTrace();
			EnvironmentUtil.log("SDMiddleware", "Error while parsing " + DATAMAPPING_XML_NAME + "  file!",
					LogType.ERROR, ex);
		}
		// Returns what was built before any failure, for example the first two makes when the
		// third names a make missing from the manufacturer map.
		return localMakeMap;
	}
	
	/**
	 * Filled once by the constructor, and empty when the asset was missing or parser setup failed.
	 */
	public Map<String, XMLMappingMake> getXMLMappingMakeMap() {
		return mStringXMLMakeMap;
	}
	
	/**
	 * The map from ManufacturerManager, with picture paths set on the makes accepted from
	 * DataMapping.xml.
	 */
	public Map<String, Make> getMakeFromWMIManuMap() {
		return mMakesMapFromManu;
	}
}
