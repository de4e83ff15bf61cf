/*
 * Loads the WMI country-code table from an XML asset into lookup maps when an instance is
 * constructed. The constructor opens the asset stream, and a namespace-aware pull parser walks it
 * once. Each Continent element creates a continent, each following Country element is attached to
 * the latest accepted continent, and each Range element adds a VIN string range to the latest
 * accepted country. Ranges are checked for order and for overlap against every range accepted so
 * far, from any country. Malformed entries are logged and skipped rather than aborting the load,
 * and the result is read back through getCountryCodeInfoMap.
 */
package cn.com.velrezo.smartdiag.model.vin;

import cn.com.velrezo.environment.EnvironmentUtil;
import cn.com.velrezo.environment.LogType;
import cn.com.velrezo.smartdiag.model.vin.data.Continent;
import cn.com.velrezo.smartdiag.model.vin.data.Country;
import cn.com.velrezo.smartdiag.model.vin.data.CountryCodeInfo;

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
 * All state is built in the constructor, so each new instance re-reads and re-parses the asset.
 */
public class XMLCountryCodeProcessor extends VINXMLProcessor {
	
	/**
	 * Field initializers run before this body, so the maps and the range list already exist when
	 * the parse fills them.
	 */
	public XMLCountryCodeProcessor() {
		initCountryCodeMapFromXML();
	}
	
	/**
	 * Continents keyed by trimmed name; used only to reject a second Continent element with the
	 * same name.
	 */
	private Map<String, Continent> mContinentMap= new HashMap<String, Continent>();
	
	/**
	 * Result of the parse, keyed by trimmed country name; stays an empty map if the asset is
	 * missing.
	 */
	private Map<String, CountryCodeInfo> mCountryMap = new HashMap<String,CountryCodeInfo>();
	
	/**
	 * Every range accepted so far across all countries; a new range is rejected if it overlaps any
	 * entry here, so accepted ranges stay disjoint table-wide.
	 */
	private List<VINStringRange> mOverallRange = new ArrayList<VINStringRange>();
	
	private static final String COUNTRY_CODE_XML_NAME = "WMICountryCode.xml";
	
	private static final String COUNTRY_CODES_ELEM = "WMICountryCodes";
	
	private static final String COUNTRY_CODES_VER_ATT = "version";
	
	private static final String CONTINENT_ELEM = "Continent";
	
	private static final String CONTINENT_NAME_ATT = "name";
	
	private static final String CONTINENT_DISP_NAME_ATT = "displayName";
	
	private static final String COUNTRY_ELEM = "Country";
	
	private static final String COUNTRY_NAME_ATT = "name";
	
	private static final String COUNTRY_DISP_NAME_ATT = "displayName";
	
	private static final String RANGES_ELEM = "Ranges";
	
	private static final String RANGE_ELEM = "Range";

    private static final String RANGE_RANGE1_ATT = "rangeStart";
    
    private static final String RANGE_RANGE2_ATT = "rangeEnd";
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void initCountryCodeMapFromXML()
	{
		// The path is relative to the assets root, giving VinInfo/WMICountryCode.xml.
		String countryCodeXMLPath = "VinInfo/" + COUNTRY_CODE_XML_NAME;
		InputStream inputStream = EnvironmentUtil.getAssetsInputStream(countryCodeXMLPath);
		// A missing asset is logged and leaves mCountryMap empty instead of throwing.
		if(inputStream == null)
		{
			System.err.println("File "+countryCodeXMLPath+" could not be found !");
			EnvironmentUtil.log("SDMiddleware", "File "+countryCodeXMLPath+" could not be found !", LogType.ERROR);
			return;
		}
		try {
			XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
			pullParserFactory.setNamespaceAware(true);
			XmlPullParser parser = pullParserFactory.newPullParser();
			parser.setInput(inputStream, "UTF-8");
			// Replaces the initially empty map; buildFromXmlPullParser catches its own errors and
			// returns what it built so far, so an error mid-file yields a partial map.
			mCountryMap = buildFromXmlPullParser(parser);
		} 
		catch (XmlPullParserException e) 
		{
			e.printStackTrace();
			EnvironmentUtil.log("SDMiddleware","Error while parsing XMLCountryCode file!", LogType.ERROR,e);
		}
		finally
		{
			// Closing in finally releases the stream even when parser setup throws.
			try
			{
				inputStream.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}
	
	@SuppressWarnings("rawtypes")
	private Map<String, CountryCodeInfo> buildFromXmlPullParser(XmlPullParser parser) 
	{
		Map<String, CountryCodeInfo> countryCodeMap = new HashMap<String, CountryCodeInfo>();
		try 
		{
			// Returns the type of the current event (START_TAG, END_TAG, TEXT,
			// etc..)
			int eventType = parser.getEventType();
			String name;
			Continent currentContinent = null;
			Country currentCountry = null;
			CountryCodeInfo currentCountryCodeInfo = null;
			// Reset at each Country element; used only to log an INFO line when a country has a
			// second range.
			int currentCountryRangeCount = 0;
			while(eventType != XmlPullParser.END_DOCUMENT)
			{
				// Attribute map of the current start tag, fetched afresh for each element.
				Map currentMap = null;
				switch (eventType) 
				{
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
						currentMap = getAttributes(parser);
						name = parser.getName();
						// Element names match ignoring case; the container elements
						// WMICountryCodes and Ranges carry nothing and are passed over.
						if(name.equalsIgnoreCase(COUNTRY_CODES_ELEM))
						{
							break;
						}
						else if(name.equalsIgnoreCase(CONTINENT_ELEM))
						{
							String continentName = (String) currentMap.get(CONTINENT_NAME_ATT);
							String continentDispName = (String) currentMap.get(CONTINENT_DISP_NAME_ATT);
							// Both attributes must be present and non-blank; values are trimmed,
							// so " Europe " is stored as "Europe".
							if(continentName != null && continentName.trim().length() != 0
									&& continentDispName != null && continentDispName.trim().length() != 0)
							{
								continentName = continentName.trim();
								continentDispName = continentDispName.trim();
								if(mContinentMap.containsKey(continentName))
								{
									EnvironmentUtil.log("SDMiddleware", "Continent node duplication: "+continentName+" while parsing XMLCountryCode XML", LogType.ERROR);
									break;
								}
								else
								{
									currentContinent = new Continent(continentName,continentDispName);
									mContinentMap.put(currentContinent.getName(), currentContinent);
								}
							}
							else
							{
								EnvironmentUtil.log("SDMiddleware", "Continent name/DisplayName not found/empty while parsing XMLCountryCode XML", LogType.ERROR);
								break;
							}
						}
						else if(name.equalsIgnoreCase(COUNTRY_ELEM))
						{
							//reset range count
							currentCountryRangeCount = 0;
							// Cleared first so that a rejected Country leaves null here, which
							// makes its Range children be skipped.
							currentCountryCodeInfo = null;
							String countryName = (String) currentMap.get(COUNTRY_NAME_ATT);
							String countryDispName = (String) currentMap.get(COUNTRY_DISP_NAME_ATT);
							if(countryName != null && countryName.trim().length() != 0
									&& countryDispName != null && countryDispName.trim().length() != 0)
							{
								countryName = countryName.trim();
								countryDispName = countryDispName.trim();
								// Country names must be unique across the whole file, not just
								// within one continent.
								if(countryCodeMap.containsKey(countryName))
								{
									EnvironmentUtil.log("SDMiddleware", "Country node duplication: "+countryName+" in continent "+currentContinent.getName()+" while parsing XMLCountryCode XML", LogType.ERROR);
									break;
								}
								else
								{
									currentCountry =  new Country(countryName,countryDispName,currentContinent);
									currentCountryCodeInfo = new CountryCodeInfo(currentContinent, currentCountry);
									// The country is registered with its continent and in the
									// result map in the same step.
									currentContinent.addCountry(currentCountry);
									countryCodeMap.put(countryName, currentCountryCodeInfo);
								}
							}
							else
							{
								EnvironmentUtil.log("SDMiddleware", "Country name/DisplayName not found/empty while parsing XMLCountryCode XML", LogType.ERROR);
								break;
							}
						}
						else if(name.equalsIgnoreCase(RANGES_ELEM))
						{
							break;
						}
						else if(name.equalsIgnoreCase(RANGE_ELEM))
						{
							// A range of a rejected country is skipped.
							if(currentCountryCodeInfo == null)
							{
								break;
							}
							currentCountryRangeCount++;
							// A second or later range is still accepted; the count only adds an
							// informational log.
							if(currentCountryRangeCount >= 2)
							{
								EnvironmentUtil.log("SDMiddleware", "Found more than 1 country code range for: "+currentCountry.getName()+" while parsing XMLCountryCode XML", LogType.INFO);
							}
							String rangeStart = (String) currentMap.get(RANGE_RANGE1_ATT);
							String rangeEnd = (String) currentMap.get(RANGE_RANGE2_ATT);
							if(rangeStart != null && rangeStart.trim().length() != 0
									&& rangeEnd != null && rangeEnd.trim().length() != 0)
							{
								rangeStart = rangeStart.trim();
								rangeEnd = rangeEnd.trim();
								// Both bounds are wrapped as VINString so they can be compared and
								// stored together as a VINStringRange.
								VINString startRangeString = new VINString(rangeStart);
								VINString endRangeString = new VINString(rangeEnd); 
								int compare = startRangeString.compareTo(endRangeString);
								// Only a compareTo result of GREATER (-1) keeps the range; any other result
								// logs and drops it.
								if(compare != VINAlphabet.GREATER)
								{
									EnvironmentUtil.log("SDMiddleware", "Range not correctly ordered! (startRange="+rangeStart+", endRange="+rangeEnd+" for country "+currentCountryCodeInfo.getCountry().getName(), LogType.ERROR);
									break;
								}
								else
								{
									VINStringRange newRange = new VINStringRange(startRangeString, endRangeString);
									boolean isOverlapping = false;
									// Linear scan over every accepted range of every country; the
									// inner break only leaves this loop, so the flag carries the
									// result out to the switch-level break below.
									for(VINStringRange currentRange : mOverallRange)
									{
										if(VINAlphabet.isOverlapping(newRange,currentRange))
										{
											EnvironmentUtil.log("SDMiddleware", "Range (startRange="+rangeStart+", endRange="+rangeEnd+") for country "+currentCountryCodeInfo.getCountry().getName()+" overlaps with an already added country range !", LogType.ERROR);
											isOverlapping = true;
											break;
										}
									}
									if(isOverlapping)
									{
										break;
									}
									// Added to the country and to mOverallRange together, so every
									// later range is checked against it.
									currentCountryCodeInfo.addVINStringRange(newRange);
									//add range to overall range
									mOverallRange.add(newRange);
								}
							}
							else
							{
								EnvironmentUtil.log("SDMiddleware", "Range node attribute not found/empty while parsing XMLCountryCode XML", LogType.ERROR);
								break;
							}
						}
						else
						{
							// Unknown elements are only warned about; their children still arrive
							// as separate events and are handled on their own.
							EnvironmentUtil.log("SDMiddleware", "Unused node: "+name+" while parsing XMLCountryCode XML", LogType.WARN);
							break;
						}
						break;
					// End tags need no action; cursor state is reset by the next Country start tag
					// instead.
					case XmlPullParser.END_TAG:
						name = parser.getName();
						break;
				}
				// Advances to the next event; the loop ends at END_DOCUMENT.
				eventType = parser.next();
			}
		} 
		catch (XmlPullParserException e) 
		{
			e.printStackTrace();
			EnvironmentUtil.log("SDMiddleware", "Error while parsing CountryCodeXML file!", LogType.ERROR,e);
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
			EnvironmentUtil.log("SDMiddleware", "Error while parsing CountryCodeXML file!", LogType.ERROR, e);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			EnvironmentUtil.log("SDMiddleware", "Error while parsing CountryCodeXML file!", LogType.ERROR, e);
		}
		return countryCodeMap;
	} 

	/**
	 * @return the countryCodeMap
	 */
	public Map<String, CountryCodeInfo> getCountryCodeInfoMap() {
		// Returns the field itself rather than a copy, so callers share the same map.
		return mCountryMap;
	}

}
