/*
 * Loads VIN patterns from the AutoIdentification.xml asset at construction and attaches each one
 * to a make or model taken from DataMappingManager's mapping. The constructor first fetches that
 * mapping, then initVINPatternsFromXML opens the asset and passes a pull parser to
 * updateFromXmlPullParser, which walks the start tags in document order. Make and Model tags must
 * name entries already in the mapping. VINPattern tags are checked for format, for uniqueness
 * across the file, and for accuracy order: no make pattern may be more accurate than any of its
 * models' patterns. The first thrown error ends parsing, and patterns attached before it stay
 * attached.
 */
package cn.com.velrezo.smartdiag.model.vin;

import cn.com.velrezo.environment.EnvironmentUtil;
import cn.com.velrezo.environment.LogType;
import cn.com.velrezo.smartdiag.model.selection.DataMappingManager;
import cn.com.velrezo.smartdiag.model.selection.xml.XMLMappingMake;
import cn.com.velrezo.smartdiag.model.selection.xml.XMLMappingModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XMLAutoIdentProcessor extends VINXMLProcessor {

	private static final String AUTOIDENT_XML_NAME = "AutoIdentification.xml";
	private static final String DATAMAPPING_XML_NAME = "DataMapping.xml";
	
	private static final String AUTO_ID_ELEM = "AutoIdentification";
	
	private static final String AUTO_ID_VER_ATT = "dataModelVersion";
	
	private static final String MAKES_ELEM = "Makes";
	private static final String MAKE_ELEM = "Make";
	private static final String MAKE_NAME_ATT = "name";
	private static final String MAKE_DISPLAY_NAME_ATT = "displayName";
	
	private static final String MODELS_ELEM = "Models";
	private static final String MODEL_ELEM = "Model";
	private static final String MODEL_NAME_ATT = "name";
	private static final String MODEL_DISPLAY_NAME_ATT = "displayName";
	
	private static final String VIN_PATTERNS_ELEM = "VINPatterns";
	private static final String VIN_PATTERN_ELEM = "VINPattern";
	private static final String VIN_PATTERN_VALUE_ATT = "value";


	/**
	 * Maps make names to mapping entries from DataMappingManager. Every Make tag must find its
	 * trimmed name here, or parsing stops.
	 */
	private Map<String,XMLMappingMake> mMakeNameXMLMappingMap = null;
	/**
	 * Holds the make and model names seen so far; they are used only to log duplicate tags. Models
	 * are keyed by name alone, so one model name under two makes is reported as a duplicate.
	 */
	private Map<String,XMLMappingMake> mLocalMakesMap = new HashMap<String,XMLMappingMake>();
	private Map<String,XMLMappingModel> mLocalModelsMap = new HashMap<String,XMLMappingModel>();


	private List<VINPattern> mMakeVINPatternList = new ArrayList<VINPattern>();
	private List<VINPattern> mModelsVINPatternList = new ArrayList<VINPattern>();
	/**
	 * Holds every pattern accepted from the file. A pattern equal to one already here is logged
	 * and skipped.
	 */
	private List<VINPattern> mOverallExistingVINPatternList = new ArrayList<VINPattern>();

	/**
	 * The mapping must be fetched before parsing, because Make tags are looked up in it.
	 */
	public XMLAutoIdentProcessor() {
		mMakeNameXMLMappingMap = DataMappingManager.getInstance().getXMLMappingMap();
		initVINPatternsFromXML();
	}

	private void initVINPatternsFromXML() {
		String vinInfoFilePath = VIN_FOLDER_PATH + "/" + AUTOIDENT_XML_NAME;
		InputStream fin = EnvironmentUtil.getAssetsInputStream(vinInfoFilePath);
		// Without the asset nothing is parsed and no pattern is attached.
		if (fin == null) {
			System.err.println("File " + vinInfoFilePath + " could not be found !");
			EnvironmentUtil.log("SDMiddleware", "File " + vinInfoFilePath + " could not be found !", LogType.ERROR);
			return;
		}
		try {
			XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
			parserFactory.setNamespaceAware(true);
			XmlPullParser xpp = parserFactory.newPullParser();
			xpp.setInput(fin, "UTF-8");
			updateFromXmlPullParser(xpp);

		} catch (XmlPullParserException e) {
			e.printStackTrace();
			EnvironmentUtil.log("SDMiddleware", "Error while parsing " + AUTOIDENT_XML_NAME + " file!", LogType.ERROR, e);	
		} finally {
			// The stream is closed whether parsing finished, failed or stopped early.
			try {
				fin.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Walks the events once. xMLMappingMake and xMLMappingModel hold the entries from the latest
	 * accepted Make and Model tags, and currentNodeName records which of the two tags came last.
	 * End tags reset none of them, so a VINPattern belongs to the most recent start tag, not to
	 * its enclosing element. The file must open a Make before any Model or VINPattern; otherwise
	 * the null make throws NullPointerException, which ends the walk through the generic catch.
	 */
	private void updateFromXmlPullParser (XmlPullParser xpp) {
		try {
			int eventType = xpp.getEventType();

			XMLMappingMake xMLMappingMake = null;
			String currentNodeName = null;
			XMLMappingModel xMLMappingModel = null;

			while (eventType != XmlPullParser.END_DOCUMENT) {

				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:

					String tagName = null;

					Map<String, String> attributesMap = getAttributes(xpp);
					tagName = xpp.getName();

					if (tagName.equalsIgnoreCase(AUTO_ID_ELEM)) {
						
						String dataModelVersion = attributesMap.get(AUTO_ID_VER_ATT);
						
					} else if (tagName.equalsIgnoreCase(MAKES_ELEM)) {
					
					} else if (tagName.equalsIgnoreCase(MAKE_ELEM)) {
						
						currentNodeName = tagName;
						
						String makeName = attributesMap.get(MAKE_NAME_ATT);
						String makeDisplayName = attributesMap.get(MAKE_DISPLAY_NAME_ATT);
						// Both attributes must be present and non-blank. Otherwise the tag is only
						// logged, and xMLMappingMake keeps the previous make.
						if (makeName!= null && makeName.trim().length()!= 0
								&& makeDisplayName!= null && makeDisplayName.trim().length()!= 0 ) {
							makeName = makeName.trim();
							makeDisplayName = makeDisplayName.trim();
							
							if (!mMakeNameXMLMappingMap.containsKey(makeName)) {
								String errorMessage = "Make " + makeName + " not defined in file " + DATAMAPPING_XML_NAME + " while parsing " + AUTOIDENT_XML_NAME + " file!";
								EnvironmentUtil.log("SDMiddleware", errorMessage ,LogType.ERROR);
								// Caught by the catch (Exception) below, which ends the whole
								// parse.
								throw new Exception(errorMessage);
							}
							xMLMappingMake = mMakeNameXMLMappingMap.get(makeName);
							// A repeated make is logged but still becomes the current make, so its
							// patterns are added to the same entry.
							if (mLocalMakesMap.containsKey(makeName)) {
								String errorMessage = "Make node duplication: " + makeName + " while parsing " + AUTOIDENT_XML_NAME + " file!";
								EnvironmentUtil.log("SDMiddleware", errorMessage,LogType.ERROR);
							} else {
								mLocalMakesMap.put(makeName, xMLMappingMake);
							}
						} else {
							String errorMessage = "Make name/DisplayName not found/empty while parsing " + AUTOIDENT_XML_NAME + " file!";
							EnvironmentUtil.log("SDMiddleware",errorMessage, LogType.ERROR);										
						}

					} else if (tagName.equalsIgnoreCase(MODELS_ELEM)) {
					
					} else if (tagName.equalsIgnoreCase(MODEL_ELEM)) {
						
						currentNodeName = tagName;
						String modelName = attributesMap.get(MODEL_NAME_ATT);
						String modelDisplayName = attributesMap.get(MODEL_DISPLAY_NAME_ATT);
						if (modelName!= null && modelName.trim().length()!= 0
								&& modelDisplayName!= null && modelDisplayName.trim().length()!= 0 ) {
							modelName = modelName.trim();
							modelDisplayName = modelDisplayName.trim();
						
							boolean isModelFound = false;
							// The model is searched only among the current make's models, by exact
							// case-sensitive name, while tag names match ignoring case.
							for (XMLMappingModel dataMappingXMLModel : xMLMappingMake.getModelList()) {
								if (dataMappingXMLModel.getName().equals(modelName)) {
									isModelFound = true;
									xMLMappingModel = dataMappingXMLModel;
									break;
								}
							}
							if (!isModelFound) {
								String errorMessage = "Model " + modelName + " not defined in file " + DATAMAPPING_XML_NAME + " while parsing " + AUTOIDENT_XML_NAME + " file!";
								EnvironmentUtil.log("SDMiddleware", errorMessage, LogType.ERROR);
								throw new Exception(errorMessage);
							}
							if (mLocalModelsMap.containsKey(modelName)) {
								String errorMessage = "Model node duplication: " + modelName + " while parsing " + AUTOIDENT_XML_NAME + " file!";
								EnvironmentUtil.log("SDMiddleware", errorMessage,LogType.ERROR);
							} else {
								mLocalModelsMap.put(modelName, xMLMappingModel);
							}
							
						} else {
							String errorMessage = "Model name/DisplayName not found/empty while parsing " + AUTOIDENT_XML_NAME + " file!";
							EnvironmentUtil.log("SDMiddleware", errorMessage, LogType.ERROR);										
						}
						
					} else if (tagName.equalsIgnoreCase(VIN_PATTERNS_ELEM)) {
						
					} else if (tagName.equalsIgnoreCase(VIN_PATTERN_ELEM)) {
						
						 String vinPatternStr = attributesMap.get(VIN_PATTERN_VALUE_ATT);
						 if (vinPatternStr!= null && vinPatternStr.trim().length()!= 0) {
							 vinPatternStr = vinPatternStr.trim();
							 
							 // The VINPattern constructor computes accuracy as VIN_LENGTH minus
							 // the number of '*' wildcards.
							 VINPattern vinPattern = new VINPattern(vinPatternStr);
							 // An invalid or repeated pattern is logged and skipped without
							 // stopping the parse.
							 if (!vinPattern.isValidVinPattern()) {
								String errorMessage = "VINPattern format incorrect (" + vinPattern +") for make " + xMLMappingMake.getName() + " while parsing " + AUTOIDENT_XML_NAME + " file!"; 
								EnvironmentUtil.log("SDMiddleware", errorMessage,LogType.ERROR);
							 } else if (mOverallExistingVINPatternList.contains(vinPattern)) {
								String errorMessage = "VINPattern (" + vinPattern +") has already been found before while parsing " + AUTOIDENT_XML_NAME + " file!"; 
								EnvironmentUtil.log("SDMiddleware", errorMessage,LogType.ERROR);								 
							 } else {
								
								mOverallExistingVINPatternList.add(vinPattern);
								
								// currentNodeName is set before the attribute checks, so it names
								// Make or Model even when the latest such tag was rejected.
								if (currentNodeName.equalsIgnoreCase(MAKE_ELEM)) {
									// Check record for model accuracy: must always be lower or equal to than any model bellow
									int vinPatternAccuracy = vinPattern.getAccuracy();
									
									// check consistency with the make's models
									for (XMLMappingModel localXMLModel : xMLMappingMake.getModelList()) {
										
										// For a model with no patterns yet, the minimum is
										// Integer.MAX_VALUE and the check passes. For example,
										// make accuracy 6 against a model whose lowest accuracy is
										// 5 throws, while against 6 or 9 it passes.
										Integer[] modelAccuracyExtremes = getMinMaxAccuracyFromVINPatterns(localXMLModel.getVINPatternList());
										int minModelAccuracy = modelAccuracyExtremes[0].intValue();
										
										if (vinPatternAccuracy > minModelAccuracy) {
											String errorMessage = "VINPattern (" + vinPattern + ") accuracy is higher than Make's model " + localXMLModel.getName() + " lowest accuracy (" + minModelAccuracy +")" + " while parsing " + AUTOIDENT_XML_NAME + " file!";
											EnvironmentUtil.log("SDMiddleware", errorMessage, LogType.ERROR);
											throw new Exception(errorMessage);
										} 
									}
									
									//update local data
									xMLMappingMake.addVinPattern(vinPattern);
									
								} else if (currentNodeName.equalsIgnoreCase(MODEL_ELEM)) {
									// Check record for model accuracy: must always be higher or equal to than any model above
									int vinPatternAccuracy = vinPattern.getAccuracy();
									
									// Mirror rule: a model pattern must be at least as accurate as
									// the make's most accurate pattern. With no make patterns yet,
									// the maximum is Integer.MIN_VALUE and any model pattern
									// passes. With make accuracies 3 and 4, a model pattern of 3
									// throws and one of 4 passes. Together the two checks hold
									// whichever of make or model patterns come first.
									Integer[] makeAccuracyExtremes = getMinMaxAccuracyFromVINPatterns(xMLMappingMake.getVINPatternList());
									int maxMakeAccuracy = makeAccuracyExtremes[1].intValue();
									
									if (vinPatternAccuracy < maxMakeAccuracy) {
										String errorMessage = "VINPattern (" + vinPattern +") accuracy is lower than Make's model " + xMLMappingMake.getName() + " highest accuracy (" + maxMakeAccuracy +")" + " while parsing " + AUTOIDENT_XML_NAME + " file!";
										EnvironmentUtil.log("SDMiddleware", errorMessage, LogType.ERROR);
										throw new Exception(errorMessage);
									} else {
									
										xMLMappingModel.addVinPattern(vinPattern);
									}
								}
							}
						} else {
							String errorMessage = "VINPattern value not found/empty for make " + xMLMappingMake.getName() + " while parsing " + AUTOIDENT_XML_NAME + " file!";
							EnvironmentUtil.log("SDMiddleware", errorMessage, LogType.ERROR);										
						}
													
					} else {
						// Other tags are logged as warnings and skipped, but their child tags are
						// still visited.
						String errorMessage = "Unused node: " + tagName + "  while parsing " + AUTOIDENT_XML_NAME + " file!";
						EnvironmentUtil.log("SDMiddleware",errorMessage, LogType.WARN);						
					}


					break;

				case XmlPullParser.TEXT:

					break;

				case XmlPullParser.END_TAG:

					tagName = xpp.getName();
					break;

				default:
					break;
				}

				// next also steps past TEXT and END_TAG events, which change no parsing state.
				eventType = xpp.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			EnvironmentUtil.log("SDMiddleware", "Error while parsing " + AUTOIDENT_XML_NAME + "  file!", LogType.ERROR, e);			
		} catch (IOException e) {
			e.printStackTrace();
			EnvironmentUtil.log("SDMiddleware", "Error while parsing " + AUTOIDENT_XML_NAME + "  file!", LogType.ERROR, e);					
		} catch (Exception e) {
			e.printStackTrace();
			EnvironmentUtil.log("SDMiddleware", "Error while parsing " + AUTOIDENT_XML_NAME + "  file!", LogType.ERROR, e);				
		}
	}

	/**
	 * Returns {min, max} of the patterns' accuracies; for example, accuracies 5, 8 and 3 give {3,
	 * 8}. An empty list gives {Integer.MAX_VALUE, Integer.MIN_VALUE}, which lets both callers'
	 * comparisons pass. A null list throws NullPointerException at the loop.
	 */
	public static Integer[] getMinMaxAccuracyFromVINPatterns(List<VINPattern> vinPatternList) {
		Integer[] resultArray = new Integer [2];

		int minAccuracy = Integer.MAX_VALUE;
		int maxAccuracy = Integer.MIN_VALUE;
		for (VINPattern pattern : vinPatternList) {
			int accuracy = pattern.getAccuracy();
			if (accuracy > maxAccuracy) {
				maxAccuracy = accuracy;
			}
			if (accuracy < minAccuracy) {
				minAccuracy = accuracy;
			}
		}
		resultArray[0] = minAccuracy;
		resultArray[1] = maxAccuracy;
		return resultArray;
	}
}
