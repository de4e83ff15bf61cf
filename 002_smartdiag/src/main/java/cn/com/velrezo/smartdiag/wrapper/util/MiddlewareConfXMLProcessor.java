package cn.com.velrezo.smartdiag.wrapper.util;

import cn.com.velrezo.environment.EnvironmentUtil;
import cn.com.velrezo.environment.LogType;
import cn.com.velrezo.smartdiag.model.driving.ParamValueRange;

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
 * MiddlewareConfXMLProcessor processes the data stored as xml files (from SDMiddlewareConfig.xml)
 *
 */
public class MiddlewareConfXMLProcessor extends XMLProcessor {
	/**
	 * Key-Value for middleware settings
	 */
	private MiddlewareSettingsData mMiddlewareSettings;
	/**
	 * Key-Value for driving management settings
	 */
	private DrivingManagementSettings mDrivingMgtData;
	/**
	 * Licensing settings
	 */
	private LicensingSettings mLicensingSett;
	/**
	 * String of root element
	 */
	private final static String ROOT_ELEM = "SDMiddlewareConfiguration";
	/**
	 * String of middleware configuration element
	 */
	private final static String MIDD_CONF_ELEM = "SDMiddleware";
	/**
	 * String of VCI communication test element
	 */
	private final static String VCI_COMM_TEST_ELEM = "VCICommTest";
	/**
	 * String of enable improved OBD scan element
	 */
	private final static String ENABLE_IMPROVED_OBD_SCAN_ELEM = "EnableImprovedOBDScan";
	/**
	 * String of driving management element
	 */
	private final static String DRIVE_MGT_ELEM = "DrivingManagement";
	/**
	 * String of environment element
	 */
	private final static String ENV_ELEM = "Environment";
	/**
	 * String of time span element
	 */
	private final static String TIMESPAN_ELEM = "TimeSpan";
	/**
	 * String of speed ranges element
	 */
	private final static String SPEED_RANGES_ELEM = "SpeedRanges";
	/**
	 * String of speed range element
	 */
	private final static String SPEED_RANGE_ELEM = "SpeedRange";
	/**
	 * String of speed range id attribute
	 */
	private final static String SPEED_RANGE_ID_ATT = "id";
	/**
	 * String of speed range start attribute
	 */
	private final static String SPEED_RANGE_START_ATT = "start";
	/**
	 * String of speed range end attribute
	 */
	private final static String SPEED_RANGE_END_ATT = "end";
	/**
	 * String of cycle templates element
	 */
	private final static String CYCLE_TEMPLATES_ELEM = "CycleTemplates";
	/**
	 * String of cycle template element
	 */
	private final static String CYCLE_TEMPLATE_ELEM = "CycleTemplate";
	/**
	 * String of cycle template name attribute
	 */
	private final static String CYCLE_TEMPLATE_NAME_ATT = "name";
	/**
	 * String of cycle template range1 attribute
	 */
	private final static String CYCLE_TEMPLATE_R1_ATT = "range1";
	/**
	 * String of cycle template range2 attribute
	 */
	private final static String CYCLE_TEMPLATE_R2_ATT = "range2";
	/**
	 * String of cycle template range3 attribute
	 */
	private final static String CYCLE_TEMPLATE_R3_ATT = "range3";
	/**
	 * String of analysis advice element
	 */
	private final static String ANALYSIS_ADVICE_ELEM =  "AnalysisAdvice";
	/**
	 * String of max parameters algo element
	 */
	private final static String MAX_PARA_ALGO_ELEM = "NbMaxParamAlgo";
	/**
	 * String of vehicle acceleration ratio element
	 */
	private final static String VEH_ACCEL_RATIO_ELEM =  "VehAccelRatio";	
	/**
	 * String of vehicle deceleration ratio element
	 */
	private final static String VEH_DECEL_RATIO_ELEM =  "VehDecelRatio";	
	/**
	 * String of stable fixed offset element
	 */
	private final static String STA_FIX_OFF_ELEM =  "StableFixedOffset";	
	/**
	 * String of stable percent offset element
	 */
	private final static String STA_PER_OFF_ELEM =  "StablePercentOffset";	
	/**
	 * String of SD Diagnostic Business Logic element
	 */
	private final static String DIAG_BUSINESS_ELEM = "SDDiagBusinessLogic";
	/**
	 * String of SD Cloud Element
	 */
	private final static String SDCLOUD_ELEM="SDCloud";
	/**
	 * String of Website URL Element
	 */
	private final static String WEBSITE_URL_ELEM="WebsiteURL";
	/**
	 * String of webservice http URL Element
	 */
	private final static String WEBSERVICE_HTTP_URL_ELEM="WebserviceHttpURL";
	/**
	 * String of webservice https URL Element
	 */
	private final static String WEBSERVICE_HTTPS_URL_ELEM="WebserviceHttpsURL";
	/**
	 * String of cloud certificate name Element
	 */
	private final static String CLOUD_CERTIFICATE_NAME_ELEM="SDCloudCertificateName";
	/**
	 * String of SD Licensing Element
	 */
	private final static String LICENSING_ELEM="SDLicensing";
	/**
	 * String of https webservice URL Element
	 */
	private final static String LICENSING_WEBSERVICE_HTTPS_URL_ELEM="LicensingWebserviceHttpsURL";
	/**
	 * String of http webservice URL Element
	 */
	private final static String LICENSING_WEBSERVICE_HTTP_URL_ELEM="LicensingWebserviceHttpURL";
	/**
	 * String of webservice URL Element
	 */
	private final static String LICENSING_WEBSERVICE_URL_ELEM="LicensingWebserviceURL";
	/**
	 * String of signature certificate file path Element
	 */
	private final static String LICENSING_SIGN_PATH_ELEM="SignatureCertificateFile";
	/**
	 * String of enc dec keystore path Element
	 */
	private final static String LICENSING_ENC_DEC_PATH_ELEM="EncDecKeystoreFile";
	/**
	 * String of license certificate name Element
	 */
	private final static String LICENSING_CERTIFICATE_NAME_ELEM="LicCertificateName";	
	
	
	/**
	 * Constructor
	 */
	public MiddlewareConfXMLProcessor()
	{
		initMiddlewareSettings();
	}
	
	/**
	 * Reads SDMiddlewareConfig.xml from the assets and fills mMiddlewareSettings. Failures are
	 * logged, never thrown, so construction always completes; mMiddlewareSettings stays null if
	 * the parser cannot be created or given its input.
	 */
	private void initMiddlewareSettings() 
	{
		//get the XML file
		String fileName="SDMiddlewareConfig.xml";
		InputStream inputStream = EnvironmentUtil.getAssetsInputStream(fileName);
		// A missing file is only logged, and mMiddlewareSettings stays null.
		if (inputStream == null) {
			System.err.println("File " + fileName + " could not be found !");
			EnvironmentUtil.log("SDMiddleware", "File " + fileName + " could not be found !", LogType.ERROR);
			return;
		}
		/***********  parse the xml file *************/	
		try {
			XmlPullParserFactory xmlFactory = XmlPullParserFactory.newInstance();
			// With namespaces on, getName() yields the local tag name, which is what the element
			// constants are compared against.
			xmlFactory.setNamespaceAware(true);
			XmlPullParser xmlReader = xmlFactory.newPullParser();		
			//init xml file
			xmlReader.setInput(inputStream, "UTF-8"); 
			//init the xml data
			mDrivingMgtData = new DrivingManagementSettings();
			// Both holders must exist before the build call: it attaches these same instances to
			// the result and then fills them as their tags are read.
			mLicensingSett=new LicensingSettings();
			//parse the document and build the data
			mMiddlewareSettings =buildFromXmlPullParser(xmlReader);		
		} 
		catch (XmlPullParserException e) {
			e.printStackTrace();
			EnvironmentUtil.log("SDMiddleware", "Error while parsing XMLCountryCode file!", LogType.ERROR, e);
		}
		finally {
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Method used to built from an XML reader the MiddlewareSettingsData
	 * @param xmlReader
	 * @return MiddlewareSettingsData
	 */
	@SuppressWarnings({ "unused" })
	private MiddlewareSettingsData buildFromXmlPullParser(XmlPullParser xmlReader){
		//result
		MiddlewareSettingsData result = new MiddlewareSettingsData();
		//set driving management settings
		result.setDriveMgtSett(mDrivingMgtData);
		//set licensing
		result.setLicensingSett(mLicensingSett);
		// Walks the whole document once. Tag names match case-insensitively and unknown tags are
		// ignored. A bad value is logged and parsing goes on; any exception stops the walk, but
		// the result built so far is still returned.
		try 
		{
			//reach the first event
			int eventType = xmlReader.getEventType();
			// Holds the name of the current start or end tag, since the END_TAG case reuses it.
			String currentTagName =null;
			Map<String, String> currentTagAtributes=null;
			//ranges definition
			Map<Integer, ParamValueRange<Double>> ranges=new HashMap<Integer, ParamValueRange<Double>>();
			//cycle templates
			List<ArrayList<Double>> cycleTemplates=new ArrayList<ArrayList<Double>>();
			
			
			// Speed ranges and cycle templates are collected locally and only handed to the
			// driving settings when their closing container tag is reached.
			while (eventType != XmlPullParser.END_DOCUMENT) 
			{
				//For each type of event do the specific job depending on the tag name(string found in xml)
				switch (eventType) 
				{					
					//happens when the start of a tag is found
					case XmlPullParser.START_TAG:
						//reset the string result
						String text =null;
						//get the current tag name
						currentTagName = xmlReader.getName();
						//get the current tag attributes
						currentTagAtributes=getAttributes(xmlReader);
						// The root and SDMiddleware elements are pure containers with nothing to
						// read.
						if (!currentTagName.equalsIgnoreCase(ROOT_ELEM) && !currentTagName.equalsIgnoreCase(MIDD_CONF_ELEM)){
							//if it is VCI communication test element
							if (currentTagName.equalsIgnoreCase(VCI_COMM_TEST_ELEM)){
								// nextText leaves the parser on this element's END_TAG, so the
								// next() at the loop end steps past it. Leaf END_TAGs therefore
								// never reach the END_TAG case.
								text = xmlReader.nextText();
								// Integer.valueOf does not trim, so empty text or surrounding
								// spaces fail and -1 is stored.
								int parsedVal = -1;
								try {
									parsedVal = Integer.valueOf(text);
								} catch (NumberFormatException nfe) {
									nfe.printStackTrace();
									EnvironmentUtil.log("SDMiddleware", "Exception while parsing SDMiddlewareConfig.xml tag checking time: ", LogType.ERROR, nfe);
								}
								result.setVCICheckingTime(parsedVal);
							}
							//if it is OBD scan element
							else if (currentTagName.equalsIgnoreCase(ENABLE_IMPROVED_OBD_SCAN_ELEM)){
								text = xmlReader.nextText();
								// Boolean.valueOf never throws: "true" in any case gives true, and
								// any other text, empty included, gives false. Only leaving the
								// tag out keeps the default of true.
								boolean parsedVal = true;
								try {
									parsedVal = Boolean.valueOf(text);
								} catch (Exception nfe) {
									nfe.printStackTrace();
									EnvironmentUtil.log("SDMiddleware", "Exception while parsing SDMiddlewareConfig.xml tag enable improved OBD Scan: ", LogType.ERROR, nfe);
								}
								result.setEnableImprovedOBDScan(parsedVal);
							}
							else if (currentTagName.equalsIgnoreCase(DRIVE_MGT_ELEM)){
								//driving management tag. do nothing
							}else if (currentTagName.equalsIgnoreCase(ENV_ELEM)){
								//environment tag. do nothing
							}else if (currentTagName.equalsIgnoreCase(TIMESPAN_ELEM)){
								text = xmlReader.nextText();
								// Same rule as the checking time: text that is not a plain integer
								// stores -1.
								int parsedVal = -1;
								try {
									parsedVal = Integer.valueOf( text);
								} catch (NumberFormatException nfe) {
									nfe.printStackTrace();
									EnvironmentUtil.log("SDMiddleware", "Exception while parsing SDMiddlewareConfig.xml tag: " + currentTagName, LogType.ERROR, nfe);
								}
								mDrivingMgtData.setmTimespanEnv(parsedVal);
							}
							else if (currentTagName.equalsIgnoreCase(SPEED_RANGES_ELEM)){
								// speeds collection tag. do nothing
							}else if (currentTagName.equalsIgnoreCase(SPEED_RANGE_ELEM)){
								//in the current tag are specified speed ranges
								//check if all the necessary attributes are specified
								String strId=currentTagAtributes.get(SPEED_RANGE_ID_ATT);
								String strStart=currentTagAtributes.get(SPEED_RANGE_START_ATT);
								String strEnd=currentTagAtributes.get(SPEED_RANGE_END_ATT);
								// All three attributes are required; a range missing any of them
								// is logged and skipped.
								if (strId==null || strId.trim().length()==0
									|| strEnd==null || strEnd.trim().length()==0
									||strStart==null || strStart.trim().length()==0){
									EnvironmentUtil.log("SDMiddleware", "id/start/end not found/empty/null while parsing SDMiddlewareConfig.xml tag: " + currentTagName, LogType.ERROR);
								}
								else{
									//trim them
									strId=strId.trim();
									strStart=strStart.trim();
									strEnd=strEnd.trim();
									//parse them
									int id=-1;
									double start=-1;
									double end=-1;
									try{
										id=Integer.parseInt(strId);
									}catch(Exception e){
										e.printStackTrace();
										EnvironmentUtil.log("SDMiddleware", "id not a number while parsing SDMiddlewareConfig.xml tag: " + currentTagName, LogType.ERROR,	e);
										// break leaves only the switch, so this range is dropped
										// and the loop goes on with the next event.
										break;
									}
									try{
										start=Double.parseDouble(strStart);
										end=Double.parseDouble(strEnd);
									}catch(Exception e){
										e.printStackTrace();
										EnvironmentUtil.log("SDMiddleware", "start/end range not a number while parsing SDMiddlewareConfig.xml tag: " + currentTagName, LogType.ERROR,	e);
										break;
									}
									// start and end are not checked against each other; start=50,
									// end=30 is stored as given.
									ParamValueRange<Double> currentRange=new ParamValueRange<Double>(start,end);
									//add the id, range to map
									ParamValueRange<Double> addRes=ranges.put(id, currentRange);
									//check if id was found previously
									if (addRes!=null){
										EnvironmentUtil.log("SDMiddleware", currentTagName + " id ("+id+") already found while parsing SDMiddlewareConfig.xml tag: " + currentTagName, LogType.ERROR);
									}
								}
							}else if (currentTagName.equalsIgnoreCase(CYCLE_TEMPLATES_ELEM)){
								//cycle templates tag. do nothing
								
							}else if (currentTagName.equalsIgnoreCase(CYCLE_TEMPLATE_ELEM)){
								//in the current tag a cycle is specified. name range1...range3
								//check if all the necessary attributes are specified
								String strName=currentTagAtributes.get(CYCLE_TEMPLATE_NAME_ATT);
								String strRange1=currentTagAtributes.get(CYCLE_TEMPLATE_R1_ATT);
								String strRange2=currentTagAtributes.get(CYCLE_TEMPLATE_R2_ATT);
								String strRange3=currentTagAtributes.get(CYCLE_TEMPLATE_R3_ATT);
								// All four attributes are required, although name is checked but
								// not stored.
								if (strName==null || strName.trim().length()==0 || strRange2==null || strRange2.trim().length()==0 ||
									strRange1==null || strRange1.trim().length()==0 ||strRange3==null || strRange3.trim().length()==0 ){
									EnvironmentUtil.log("SDMiddleware", "name/range1/range2/range3 not found/empty/null while parsing SDMiddlewareConfig.xml tag: " + currentTagName, LogType.ERROR);
								}
								else{
									//trim them
									strName=strName.trim();
									strRange1=strRange1.trim();
									strRange2=strRange2.trim();
									strRange3=strRange3.trim();
									//parse them
									double range1=-1;
									double range2=-1;
									double range3=-1;
									try{
										range1=Double.parseDouble(strRange1);
										range2=Double.parseDouble(strRange2);
										range3=Double.parseDouble(strRange3);
									}catch(Exception e){
										e.printStackTrace();
										EnvironmentUtil.log("SDMiddleware", "range1/range2/range3 not a number while parsing SDMiddlewareConfig.xml tag: " + currentTagName, LogType.ERROR,	e);
										// One unparsable value drops the whole template; as above,
										// break only exits the switch.
										break;
									}
									//create the cycle  and add it to the list of cycles
									ArrayList<Double> cycle=new ArrayList<Double>();
									cycle.add(range1);
									cycle.add(range2);
									cycle.add(range3);
									cycleTemplates.add(cycle);
								}
							}else if (currentTagName.equalsIgnoreCase(ANALYSIS_ADVICE_ELEM)){
								//analysis advice tag. do nothing
							}else if (currentTagName.equalsIgnoreCase(MAX_PARA_ALGO_ELEM)){
								text = xmlReader.nextText();
								int parsedVal = -1;
								try {
									parsedVal = Integer.valueOf( text);
								} catch (NumberFormatException nfe) {
									nfe.printStackTrace();
									EnvironmentUtil.log("SDMiddleware", "Exception while parsing SDMiddlewareConfig.xml tag: " + currentTagName, LogType.ERROR, nfe);
								}
								mDrivingMgtData.setmNbMaxParamAnalysis(parsedVal);
							}else if (currentTagName.equalsIgnoreCase(VEH_ACCEL_RATIO_ELEM)){
								text = xmlReader.nextText();
								// Float.valueOf and Double.valueOf ignore surrounding whitespace,
								// unlike Integer.valueOf; unparsable text stores -1.
								float parsedVal = -1;
								try {
									parsedVal = Float.valueOf( text);
								} catch (NumberFormatException nfe) {
									nfe.printStackTrace();
									EnvironmentUtil.log("SDMiddleware", "Exception while parsing SDMiddlewareConfig.xml tag: " + currentTagName, LogType.ERROR, nfe);
								}
								mDrivingMgtData.setmVehAccelRatio(parsedVal);
							}else if (currentTagName.equalsIgnoreCase(VEH_DECEL_RATIO_ELEM)){
								text = xmlReader.nextText();
								float parsedVal = -1;
								try {
									parsedVal = Float.valueOf( text);
								} catch (NumberFormatException nfe) {
									nfe.printStackTrace();
									EnvironmentUtil.log("SDMiddleware", "Exception while parsing SDMiddlewareConfig.xml tag: " + currentTagName, LogType.ERROR, nfe);
								}
								mDrivingMgtData.setmVehDecelRatio(parsedVal);
							}else if (currentTagName.equalsIgnoreCase(STA_FIX_OFF_ELEM)){
								text = xmlReader.nextText();
								double parsedVal = -1;
								try {
									parsedVal = Double.valueOf( text);
								} catch (NumberFormatException nfe) {
									nfe.printStackTrace();
									EnvironmentUtil.log("SDMiddleware", "Exception while parsing SDMiddlewareConfig.xml tag: " + currentTagName, LogType.ERROR, nfe);
								}
								mDrivingMgtData.setmStableFixedOffset(parsedVal);
							}else if (currentTagName.equalsIgnoreCase(STA_PER_OFF_ELEM)){
								text = xmlReader.nextText();
								double parsedVal = -1;
								try {
									parsedVal = Double.valueOf( text);
								} catch (NumberFormatException nfe) {
									nfe.printStackTrace();
									EnvironmentUtil.log("SDMiddleware", "Exception while parsing SDMiddlewareConfig.xml tag: " + currentTagName, LogType.ERROR, nfe);
								}
								mDrivingMgtData.setmStablePercentOffset(parsedVal);
							}else if (currentTagName.equalsIgnoreCase(DIAG_BUSINESS_ELEM)){
								//diagnostic business tag. do nothing
							}else if (currentTagName.equalsIgnoreCase(SDCLOUD_ELEM)){
								//cloud tag. do nothing
							}else if (currentTagName.equalsIgnoreCase(WEBSITE_URL_ELEM)){
								text = xmlReader.nextText();
								// Blank text keeps whatever was set before, null if nothing;
								// non-blank text is stored untrimmed. The same rule holds for the
								// other URL, path and name tags below.
								if (text == null || text.trim().length()==0){
									EnvironmentUtil.log("SDMiddleware","Incorrect data while parsing SDMiddlewareConfig.xml tag WEBSITE_URL_ELEM", LogType.ERROR);
									break;
								}
								result.setWebsiteURL(text);
							}else if (currentTagName.equalsIgnoreCase(WEBSERVICE_HTTP_URL_ELEM)){
								text = xmlReader.nextText();
								if (text == null || text.trim().length()==0){
									EnvironmentUtil.log("SDMiddleware","Incorrect data while parsing SDMiddlewareConfig.xml tag WEBSERVICE_HTTP_URL_ELEM", LogType.ERROR);
									break;
								}
								result.setWebserviceHttpURL(text);
							}else if (currentTagName.equalsIgnoreCase(WEBSERVICE_HTTPS_URL_ELEM)){
								text = xmlReader.nextText();
								if (text == null || text.trim().length()==0){
									EnvironmentUtil.log("SDMiddleware","Incorrect data while parsing SDMiddlewareConfig.xml tag WEBSERVICE_HTTPS_URL_ELEM", LogType.ERROR);
									break;
								}
								result.setWebserviceHttpsURL(text);
								
							}else if (currentTagName.equalsIgnoreCase(CLOUD_CERTIFICATE_NAME_ELEM)){
								text = xmlReader.nextText();
								if (text == null || text.trim().length()==0){
									EnvironmentUtil.log("SDMiddleware","Incorrect data while parsing SDMiddlewareConfig.xml tag CERTIFICATE_NAME_ELEM", LogType.ERROR);
									break;
								}
								result.setCertificateName(text);
								
							}else if (currentTagName.equalsIgnoreCase(LICENSING_ELEM)){
								//licensing tag. do nothing
							}else if (currentTagName.equalsIgnoreCase(LICENSING_WEBSERVICE_HTTPS_URL_ELEM)){
								text = xmlReader.nextText();
								if (text == null || text.trim().length()==0){
									EnvironmentUtil.log("SDMiddleware","Incorrect data while parsing SDMiddlewareConfig.xml tag LICENSING_WEBSERVICE_HTTPS_URL_ELEM", LogType.ERROR);
									break;
								}
								mLicensingSett.setWebserviceHttpsURL(text);
							}else if (currentTagName.equalsIgnoreCase(LICENSING_WEBSERVICE_HTTP_URL_ELEM)){
								text = xmlReader.nextText();
								if (text == null || text.trim().length()==0){
									EnvironmentUtil.log("SDMiddleware","Incorrect data while parsing SDMiddlewareConfig.xml tag LICENSING_WEBSERVICE_HTTP_URL_ELEM", LogType.ERROR);
									break;
								}
								mLicensingSett.setWebserviceHttpURL(text);
							}else if (currentTagName.equalsIgnoreCase(LICENSING_SIGN_PATH_ELEM)){
								text = xmlReader.nextText();
								if (text == null || text.trim().length()==0){
									EnvironmentUtil.log("SDMiddleware","Incorrect data while parsing SDMiddlewareConfig.xml tag LICENSING_SIGN_PATH_ELEM", LogType.ERROR);
									break;
								}
								mLicensingSett.setSignatureCertifPath(text);
							}else if (currentTagName.equalsIgnoreCase(LICENSING_ENC_DEC_PATH_ELEM)){
								text = xmlReader.nextText();
								if (text == null || text.trim().length()==0){
									EnvironmentUtil.log("SDMiddleware","Incorrect data while parsing SDMiddlewareConfig.xml tag LICENSING_ENC_DEC_PATH_ELEM", LogType.ERROR);
									break;
								}
								mLicensingSett.setEncDecKeystorePath(text);
							}else if (currentTagName.equalsIgnoreCase(LICENSING_CERTIFICATE_NAME_ELEM)){
								text = xmlReader.nextText();
								if (text == null || text.trim().length()==0){
									EnvironmentUtil.log("SDMiddleware","Incorrect data while parsing SDMiddlewareConfig.xml tag \"" + LICENSING_CERTIFICATE_NAME_ELEM + "\" !", LogType.ERROR);
									break;
								}
								mLicensingSett.setLicCertificateName(text);
							}
							
							
							
							
						}			
						break;
					// Reached only for container elements, since nextText already consumed the
					// leaf END_TAGs. Ranges and templates reach the driving settings only when
					// SpeedRanges or CycleTemplates closes; entries read without that closing tag
					// are dropped.
					case XmlPullParser.END_TAG:
						currentTagName = xmlReader.getName();
						//finished adding all ranges?
						if (currentTagName.equalsIgnoreCase(SPEED_RANGES_ELEM)){
							//add the ranges to speeds collection
							mDrivingMgtData.setmMapSpeedRange(ranges);
						}
						//finished adding all cycle templates?
						else if (currentTagName.equalsIgnoreCase(CYCLE_TEMPLATES_ELEM)){
							//add the cycle templates list to driving management
							mDrivingMgtData.setmCycleTemplatesList(cycleTemplates);
						}
						break;
					default: 
						// do nothing
						break;
				}	
				// Besides normal advancing, this also moves past the END_TAG that nextText left
				// the parser on.
				eventType = xmlReader.next();
			}			
		}
		catch (XmlPullParserException e) 
		{
			// These errors can happen mid-walk, so the result may hold only the settings read
			// before the failing point.
			e.printStackTrace();
			EnvironmentUtil.log("SDMiddleware", "Error while parsing SDMiddlewareConfig.xml file!", LogType.ERROR, e);
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
			EnvironmentUtil.log("SDMiddleware", "Error while parsing SDMiddlewareConfig.xml file!", LogType.ERROR, e);
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			EnvironmentUtil.log("SDMiddleware", "Error while parsing SDMiddlewareConfig.xml file!", LogType.ERROR, e);
		}
		// Never null, even when parsing failed at the first event.
		return result;
	}
	/**
	 * @return the mMiddlewareSettings
	 */
	public MiddlewareSettingsData getMiddlewareSettingsData() {
		// Null only if the parser could not be set up in the constructor.
		return mMiddlewareSettings;
	}	
}
