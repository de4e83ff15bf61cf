/*
 * Loads the manufacturer, make and WMI mapping from an XML asset into memory once, when an
 * instance is constructed. The constructor prepares the collections, then
 * initManufacturerMapFromXML opens the asset and hands a pull parser to buildFromXmlPullParser.
 * That method walks the events in one pass and checks each element against everything accepted
 * before it, across all manufacturers. Invalid or conflicting elements are logged and skipped
 * instead of failing the load. The resulting map of Manufacturer objects, each holding its WMI
 * entries and Makes, is exposed through getManufacturerMap.
 */
package cn.com.velrezo.smartdiag.model.vin;

import cn.com.velrezo.environment.EnvironmentUtil;
import cn.com.velrezo.environment.LogType;
import cn.com.velrezo.smartdiag.model.vin.data.CountryCodeInfo;
import cn.com.velrezo.smartdiag.model.vin.data.CountryCodeManager;
import cn.com.velrezo.smartdiag.model.vin.data.Make;
import cn.com.velrezo.smartdiag.model.vin.data.Manufacturer;
import cn.com.velrezo.smartdiag.model.vin.data.WMIEntry;
import cn.com.velrezo.smartdiag.model.vin.data.WMIRangeEntry;
import cn.com.velrezo.smartdiag.model.vin.data.WMISingleEntry;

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
 * This class reads the {@value #MANUFACTURER_XML_NAME} file, and stores them in an internal Map to be used later on. The XML is
 * read upon initialization of this class.
 */
public class XMLManufactrurerProcessor extends VINXMLProcessor {

  /**
   * Replaced by the result of buildFromXmlPullParser. It stays the empty map made in the
   * constructor if the asset is missing or the parser cannot be set up.
   */
  private Map<String, Manufacturer> mManufacturerMap;
  /**
   * Every accepted Make, keyed by its trimmed name and shared by all manufacturers, so a make name
   * can belong to only one manufacturer and the first occurrence wins.
   */
  private Map<String, Make> mMakeMap;
  /**
   * Every accepted WMI range of every manufacturer. Later single values and ranges are checked
   * against it, so no two manufacturers can claim overlapping WMIs.
   */
  private List<VINStringRange> mOverallRange;
  /**
   * Every accepted single WMI value of every manufacturer, used for the duplicate and containment
   * checks on later entries.
   */
  private List<VINString> mOverallEntry;

  /**
   * Name of the xml file containing manufacturer/make/WMI mapping
   */
  public static final String MANUFACTURER_XML_NAME = "WMIManufacturer.xml";

  /**
   * XML index of the start range
   */
  private static final int COUNTRY_CODE_START_RANGE = 1;
  /**
   * XML index of the end range
   */
  private static final int COUNTRY_CODE_END_RANGE = 2;
  /**
   * Range of the country code
   */
  private static final CharacterRange mCountryCodeRange = new CharacterRange(COUNTRY_CODE_START_RANGE, COUNTRY_CODE_END_RANGE);
  /**
   * Length of the country code is 2
   */
  private static final int COUNTRY_CODE_LENGTH = 2;

  /*
   * This class supports the following XML structure to manage the WMI/Make list
   */
  private static final String MANUFACTURERS_ELEM = "Manufacturers";
  private static final String MANUFACTURERS_VER_ATT = "version";
  private static final String MANUFACTURER_ELEM = "Manufacturer";
  private static final String MANUFACTURER_NAME_ATT = "name";
  private static final String MANUFACTURER_DISP_NAME_ATT = "displayName";
  private static final String MANUFACTURER_COUNTRY_ATT = "relatedCountryCode";

  private static final String ASSIGNED_WMI_ELEM = "AssignedWMIs";

  private static final String WMI_SINGLE_ENTRY_ELEM = "WMISingleEntry";
  private static final String WMI_SINGLE_ENTRY_ID_ATT = "id";
  private static final String WMI_SINGLE_ENTRY_VALUE_ATT = "value";
  private static final String WMI_SINGLE_ENTRY_NAME_ATT = "name";
  private static final String WMI_SINGLE_ENTRY_DISP_NAME_ATT = "displayName";

  private static final String WMI_RANGES_ELEM = "WMIRanges";
  private static final String WMI_RANGE_ENTRY_ELEM = "WMIRangeEntry";
  private static final String WMI_RANGE_ENTRY_ID_ATT = "id";
  private static final String WMI_RANGE_ENTRY_START_ATT = "rangeStart";
  private static final String WMI_RANGE_ENTRY_END_ATT = "rangeEnd";
  private static final String WMI_RANGE_ENTRY_NAME_ATT = "name";
  private static final String WMI_RANGE_ENTRY_DISP_NAME_ATT = "displayName";

  private static final String MAKES_ELEM = "Makes";
  private static final String MAKE_ELEM = "Make";
  private static final String MAKE_NAME_ATT = "name";
  private static final String MAKE_DISP_NAME_ATT = "displayName";

  private static final String WMI_REFS_ELEM = "WMIRefs";
  private static final String WMI_REF_ELEM = "WMIRef";
  private static final String WMI_REF_ID_ATT = "refid";

  protected XMLManufactrurerProcessor() {
    super();
    mManufacturerMap = new HashMap<>();
    mMakeMap = new HashMap<>();

    mOverallRange = new ArrayList<>();
    mOverallEntry = new ArrayList<>();

    // Must come after the four collections are created, because the parse reads and fills mMakeMap
    // and both overall lists; with any of them null, the first WMI or Make element would end the
    // parse with an exception.
    initManufacturerMapFromXML();
  }

  /**
   * Builds the manufacturer map from the specified xml file
   */
  private void initManufacturerMapFromXML() {
    final String strFileName = "VinInfo/" + MANUFACTURER_XML_NAME;

    // A null stream means the asset is missing. The method then returns before the try, leaving
    // mManufacturerMap empty, so the finally block never has a null stream to close.
    InputStream manufacturerFile = EnvironmentUtil.getAssetsInputStream(strFileName);

    if (manufacturerFile == null) {
      System.err.println("File " + strFileName  + " could not be found !");
      EnvironmentUtil.log("SDMiddleware",
          "File " + strFileName + " could not be found !",
          LogType.ERROR);
      return;
    }

    try {
      final XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
      factory.setNamespaceAware(true);
      final XmlPullParser xpp = factory.newPullParser();
      // The parser is namespace aware and is told to read the stream as UTF-8.
      xpp.setInput(manufacturerFile, "UTF-8");

      // Only parser setup can throw into the catch below. Errors during the walk are caught inside
      // buildFromXmlPullParser, which still returns what it built.
      mManufacturerMap = buildFromXmlPullParser(xpp);
    } catch (final XmlPullParserException e) {
      e.printStackTrace();
      EnvironmentUtil.log("SDMiddleware",
          "Error while parsing " + MANUFACTURER_XML_NAME + " file!",
          LogType.ERROR,
          e);
    } finally {
      try {
        // Runs whether parsing succeeded or not, so the asset stream is released in both cases.
        manufacturerFile.close();
      } catch (final IOException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Single forward pass over the pull events. Entries and Makes attach to the Manufacturer opened
   * most recently, and WMIRefs to the Make opened most recently, so the XML must list a
   * Manufacturer before its entries and a Make after the entries it references. Those of a
   * rejected Manufacturer or Make are skipped.
   */
  private Map<String, Manufacturer> buildFromXmlPullParser(XmlPullParser xpp) {
    // Built locally and handed back as a whole, so the field is assigned once, after the walk
    // ends.
    final HashMap<String, Manufacturer> manufacturerMap = new HashMap<>();

    // Cursor state for the walk, holding the manufacturer and make that later elements attach to.
    // Neither is cleared on an end tag, so each stays current until the next Manufacturer or Make
    // start tag.
    Manufacturer currManufacturer = null;
    Make currMake = null;

    try {
      int eventType = xpp.getEventType();

      // Each iteration handles one event and advances at the bottom. A break inside the switch
      // only abandons the current element, never the loop.
      while (eventType != XmlPullParser.END_DOCUMENT) {
        String name = null;
        switch (eventType) {
          case XmlPullParser.START_DOCUMENT:
            break;
          case XmlPullParser.START_TAG : {
            // Attributes are collected for every start tag, including container and unknown
            // elements, before the name is examined.
            Map<String, String> attributes = getAttributes(xpp);
            name = xpp.getName();

            // Element names are matched ignoring case. The container elements carry no data and
            // are listed only so they do not reach the unused-node warning, and their nesting is
            // not enforced.
            if (name.equalsIgnoreCase(MANUFACTURERS_ELEM)) {

            } else if (name.equalsIgnoreCase(MANUFACTURER_ELEM)) {
              // Cleared first so that if this Manufacturer is rejected below, its entries and
              // Makes see a null cursor and are skipped rather than attaching to the previous
              // manufacturer.
              currManufacturer = null;
              String nodeName = attributes.get(MANUFACTURER_NAME_ATT);
              String nodeDispName = attributes.get(MANUFACTURER_DISP_NAME_ATT);
              String nodeCountryCode = attributes.get(MANUFACTURER_COUNTRY_ATT);

              if ((nodeName == null || nodeName.trim().length() == 0)
                  || (nodeDispName == null || nodeDispName.trim().length() == 0)
                  || (nodeCountryCode == null || nodeCountryCode.trim().length() == 0)) {
                EnvironmentUtil.log("SDMiddleware",
                    "Manufacturer name/DisplayName/country code not found/empty while parsing " + MANUFACTURER_XML_NAME + " file!",
                    LogType.ERROR);
                break;
              }

              nodeName = nodeName.trim();
              nodeDispName = nodeDispName.trim();
              nodeCountryCode = nodeCountryCode.trim();

              // Names are compared after trimming, so " Foo " and "Foo" collide. The first one is
              // kept, and the later one is skipped together with its children.
              if (manufacturerMap.containsKey(nodeName)) {
                EnvironmentUtil.log("SDMiddleware",
                    "Manufacturer node duplication: " + nodeName + " while parsing " + MANUFACTURER_XML_NAME + " file!",
                    LogType.ERROR);
                break;
              }

              // The code must be exactly two characters after trimming; a three-character value,
              // for example, is rejected before any lookup.
              if (nodeCountryCode.length() != COUNTRY_CODE_LENGTH) {
                EnvironmentUtil.log("SDMiddleware",
                    "Manufacturer country code size incorrect (" + nodeCountryCode.length() + "), should be " + COUNTRY_CODE_LENGTH
                        + ", while parsing " + MANUFACTURER_XML_NAME + " file!",
                    LogType.ERROR);
                break;
              }

              // The code must also be known to CountryCodeManager. An unknown code rejects the
              // whole manufacturer and everything listed under it.
              final CountryCodeInfo foundCountryInfo = CountryCodeManager
                  .getInstance()
                  .getCountryCodeInfoForString(
                      new VINString(nodeCountryCode));

              if (foundCountryInfo == null) {
                EnvironmentUtil.log("SDMiddleware",
                    "Manufacturer country code not found (" + nodeCountryCode + ") while parsing " + MANUFACTURER_XML_NAME + " file!",
                    LogType.ERROR);
                break;
              }

              // Only at this point does the cursor move to the new manufacturer, which is keyed in
              // the map by its getName().
              currManufacturer = new Manufacturer(nodeName, nodeDispName, foundCountryInfo);
              manufacturerMap.put(currManufacturer.getName(), currManufacturer);

            } else if (name.equalsIgnoreCase(ASSIGNED_WMI_ELEM)) {

            } else if (name.equalsIgnoreCase(WMI_SINGLE_ENTRY_ELEM)) {
              // Entries outside an accepted Manufacturer are dropped without any log.
              if (currManufacturer == null) {
                break;
              }
              String nodeId = attributes.get(WMI_SINGLE_ENTRY_ID_ATT);
              String nodeValue = attributes.get(WMI_SINGLE_ENTRY_VALUE_ATT);
              String nodeName = attributes.get(WMI_SINGLE_ENTRY_NAME_ATT);
              String nodeDispName = attributes.get(WMI_SINGLE_ENTRY_DISP_NAME_ATT);

              int nodeIdInt = -1;

              if ((nodeId == null || nodeId.trim().length() == 0)
                  || (nodeValue == null || nodeValue.trim().length() == 0)
                  || (nodeName == null || nodeName.trim().length() == 0)
                  || (nodeDispName == null || nodeDispName.trim().length() == 0)) {
                EnvironmentUtil.log("SDMiddleware",
                    "WMI Range name/DisplayName/value/id not found/empty while parsing " + MANUFACTURER_XML_NAME + " file!",
                    LogType.ERROR);
                break;
              }

              nodeId = nodeId.trim();
              nodeValue = nodeValue.trim();
              nodeName = nodeName.trim();
              nodeDispName = nodeDispName.trim();
              try {
                // The id is what WMIRef elements later use to point at this entry, so it must
                // parse as an int: "12" passes, while "12a" rejects the entry.
                nodeIdInt = Integer.parseInt(nodeId);
              } catch (final NumberFormatException nfe) {
                EnvironmentUtil.log("SDMiddleware",
                    "ID format incorrect ( " + nodeId + " ) for " + currManufacturer.getName() + " while parsing "
                        + MANUFACTURER_XML_NAME + " file!",
                    LogType.ERROR);
                break;
              }

              final VINString wmi = new VINString(nodeValue);
              boolean conflicting = false;

              // A single value is rejected if any range already accepted for any manufacturer
              // contains it.
              for (final VINStringRange vinrg : mOverallRange) {
                if (VINAlphabet.isWithinRange(wmi, vinrg)) {
                  EnvironmentUtil.log("SDMiddleware",
                      "Entry (value=" + wmi.getStringData() + ") for manufacturer " + currManufacturer.getName()
                      + " overlaps with an already added country range !",
                      LogType.ERROR);
                  conflicting = true;
                  break;
                }
              }

              // It is also rejected if the same value was accepted before. Both loops run even
              // after the first finds a conflict, so both problems get logged.
              for (final VINString vinStr : mOverallEntry) {
                if (vinStr.equals(wmi)) {
                  EnvironmentUtil.log("SDMiddleware",
                      "Entry (value=" + wmi.getStringData() + ") for manufacturer " + currManufacturer.getName()
                      + " has been defined already !",
                      LogType.ERROR);
                  conflicting = true;
                  break;
                }
              }

              if (conflicting) {
                break;
              }

              // The value is recorded as claimed before addWMIEntry runs, so it remains claimed
              // even when a duplicate id is reported below.
              mOverallEntry.add(wmi);

              final WMISingleEntry entry = new WMISingleEntry(nodeName, nodeDispName, nodeIdInt, wmi);
              // A non-null result from addWMIEntry is treated as an id already used within this
              // manufacturer. Only a log follows, because nothing else remains in this branch.
              if (currManufacturer.addWMIEntry(entry) != null) {
                EnvironmentUtil.log("SDMiddleware",
                    "WMISingleRange duplication (id = " + nodeId + " ) for " + currManufacturer.getName() + " while parsing "
                        + MANUFACTURER_XML_NAME + " file!",
                    LogType.ERROR);
                break;
              }

            } else if (name.equalsIgnoreCase(WMI_RANGES_ELEM)) {

            } else if (name.equalsIgnoreCase(WMI_RANGE_ENTRY_ELEM)) {
              // As with single entries, ranges outside an accepted Manufacturer are dropped
              // silently.
              if (currManufacturer == null) {
                break;
              }
              String nodeId = attributes.get(WMI_RANGE_ENTRY_ID_ATT);
              String nodeStart = attributes.get(WMI_RANGE_ENTRY_START_ATT);
              String nodeEnd = attributes.get(WMI_RANGE_ENTRY_END_ATT);
              String nodeName = attributes.get(WMI_RANGE_ENTRY_NAME_ATT);
              String nodeDispName = attributes.get(WMI_RANGE_ENTRY_DISP_NAME_ATT);

              int nodeIdInt = -1;

              if ((nodeId == null || nodeId.trim().length() == 0)
                  || (nodeStart == null || nodeStart.trim().length() == 0)
                  || (nodeName == null || nodeName.trim().length() == 0)
                  || (nodeDispName == null || nodeDispName.trim().length() == 0)
                  || (nodeEnd == null || nodeEnd.trim().length() == 0)) {
                EnvironmentUtil.log("SDMiddleware",
                    "WMI Range name/DisplayName/start/end/id not found/empty while parsing " + MANUFACTURER_XML_NAME + " file!",
                    LogType.ERROR);
                break;
              }

              nodeId = nodeId.trim();
              nodeStart = nodeStart.trim();
              nodeEnd = nodeEnd.trim();
              nodeName = nodeName.trim();
              nodeDispName = nodeDispName.trim();
              try {
                // The id is parsed the same way as for single entries, so WMIRefs can resolve
                // ranges by the same int ids.
                nodeIdInt = Integer.parseInt(nodeId);
              } catch (final NumberFormatException nfe) {
                EnvironmentUtil.log("SDMiddleware",
                    "ID format incorrect ( " + nodeId + " ) for " + currManufacturer.getName() + " while parsing "
                        + MANUFACTURER_XML_NAME + " file!",
                    LogType.ERROR);
                break;
              }

              final VINString start = new VINString(nodeStart);
              final VINString end = new VINString(nodeEnd);

              // Start must compare strictly below end, and only a result of exactly GREATER (-1) passes.
              // Equal bounds are rejected, so a one-value WMI has to be a WMISingleEntry.
              if (start.compareTo(end) != VINAlphabet.GREATER) {
                EnvironmentUtil.log("SDMiddleware",
                    "Range not correctly ordered! (startRange=" + nodeStart + ", endRange=" + nodeEnd + ") for manufacturer "
                        + currManufacturer.getName(),
                    LogType.ERROR);
                break;
              }

              // The bounds are kept in the order given, since the check above already required
              // start to come before end.
              final VINStringRange vinrg = new VINStringRange(start, end);
              boolean overlapping = false;

              // A new range is rejected if it overlaps any range accepted so far for any
              // manufacturer.
              for (final VINStringRange strRg : mOverallRange) {
                if (VINAlphabet.isOverlapping(vinrg, strRg)) {
                  EnvironmentUtil.log("SDMiddleware",
                      "Range (startRange=" + nodeStart + ", endRange=" + nodeEnd + ") for manufacturer " + currManufacturer.getName()
                      + " overlaps with an already added country range !",
                      LogType.ERROR);
                  overlapping = true;
                  break;
                }
              }

              // It is also rejected if it contains any single value accepted so far. As with
              // single entries, both checks run and both can log.
              for (final VINString vinStr : mOverallEntry) {
                if (VINAlphabet.isWithinRange(vinStr, vinrg)) {
                  EnvironmentUtil.log("SDMiddleware",
                      "Range (startRange=" + nodeStart + ", endRange=" + nodeEnd + ") for manufacturer " + currManufacturer.getName()
                      + " overlaps with an already added country code entry !",
                      LogType.ERROR);
                  overlapping = true;
                  break;
                }
              }

              if (overlapping) {
                break;
              }

              // The range is added to the manufacturer first, then recorded in mOverallRange
              // whatever addWMIEntry returns, so a range with a duplicate id still blocks later
              // overlapping WMIs.
              final WMIEntry entry = currManufacturer.addWMIEntry(new WMIRangeEntry(nodeName, nodeDispName, nodeIdInt, vinrg));

              mOverallRange.add(vinrg);

              // As with single entries, a non-null return is treated as a duplicate id within this
              // manufacturer.
              if (entry != null) {
                EnvironmentUtil.log("SDMiddleware",
                    "WMIRange duplication (id = " + nodeId + ") for " + currManufacturer.getName() + " while parsing "
                        + MANUFACTURER_XML_NAME + " file!",
                    LogType.ERROR);
                break;
              }

            } else if (name.equalsIgnoreCase(MAKES_ELEM)) {

            } else if (name.equalsIgnoreCase(MAKE_ELEM)) {
              // Cleared first, even when there is no current manufacturer, so WMIRefs under a
              // skipped Make are dropped rather than attached to the previous Make.
              currMake = null;
              if (currManufacturer == null) {
                break;
              }
              String nodeName = attributes.get(MAKE_NAME_ATT);
              String nodeDispName = attributes.get(MAKE_DISP_NAME_ATT);

              if ((nodeName == null || nodeName.trim().length() == 0)
                  || (nodeDispName == null || nodeDispName.trim().length() == 0)) {
                EnvironmentUtil.log("SDMiddleware",
                    "Make name/DisplayName not found/empty while parsing " + MANUFACTURER_XML_NAME + " file!",
                    LogType.ERROR);
                break;
              }

              nodeName = nodeName.trim();
              nodeDispName = nodeDispName.trim();

              // Make names must be unique across the whole file, not just per manufacturer,
              // because mMakeMap is shared.
              if (mMakeMap.containsKey(nodeName)) {
                EnvironmentUtil.log("SDMiddleware",
                    "Make node duplication: " + nodeName + " while parsing " + MANUFACTURER_XML_NAME + " file!",
                    LogType.ERROR);
                break;
              }

              // The Make is linked in both directions with its manufacturer and becomes the target
              // of the WMIRef elements that follow.
              currMake = new Make(nodeName, nodeDispName);
              currMake.setManufacturer(currManufacturer);
              currManufacturer.addMake(currMake);
              mMakeMap.put(currMake.getName(), currMake);

            } else if (name.equalsIgnoreCase(WMI_REFS_ELEM)) {

            } else if (name.equalsIgnoreCase(WMI_REF_ELEM)) {
              // References that have no accepted Make open are dropped without any log.
              if (currMake == null) {
                break;
              }
              String nodeId = attributes.get(WMI_REF_ID_ATT);
              int nodeIdInt = -1;

              if (nodeId == null || nodeId.trim().length() == 0) {
                EnvironmentUtil.log("SDMiddleware",
                    "WMIRef refid not found/empty while parsing " + MANUFACTURER_XML_NAME + " file!",
                    LogType.ERROR);
                break;
              }

              nodeId = nodeId.trim();
              try {
                // The refid must parse as an int to match the ids given to the manufacturer's
                // entries.
                nodeIdInt = Integer.parseInt(nodeId);
              } catch (final NumberFormatException nfe) {
                EnvironmentUtil.log("SDMiddleware",
                    "Ref ID format incorrect ( " + nodeId + " ) for Make " + currMake.getName() + " while parsing "
                        + MANUFACTURER_XML_NAME + " file!",
                    LogType.ERROR);
                break;
              }

              // The id is resolved only among the current manufacturer's entries. A Make can
              // therefore reference only WMIs that this manufacturer declared earlier.
              final WMIEntry refWMIEntry = currManufacturer.getWMIEntryById(nodeIdInt);

              if (refWMIEntry == null) {
                EnvironmentUtil.log("SDMiddleware",
                    "Ref ID not found ( " + nodeId + " ) for Manufacturer " + currManufacturer.getName() + " while parsing "
                        + MANUFACTURER_XML_NAME + " file!",
                    LogType.ERROR);
                break;
              }

              // The entry is added to the make before any country is derived, so the reference
              // counts even when no country is found.
              currMake.addWMIEntry(refWMIEntry);

              // For a single entry the WMI value itself is used. For a range, the country comes
              // from its first bound alone.
              VINString extractedWMI = null;
              if (refWMIEntry instanceof WMISingleEntry) {
                extractedWMI = ((WMISingleEntry) refWMIEntry).getWMIEntry();
              } else if (refWMIEntry instanceof WMIRangeEntry) {
                extractedWMI = ((WMIRangeEntry) refWMIEntry).getWMIRange().getBound1();
              }

              // COUNTRY_CODE_START_RANGE is one-based, so 1 - 1 = 0 and 2 are passed, which takes
              // the leading two-character country code of the WMI for the lookup.
              final CountryCodeInfo refCountryInfo = CountryCodeManager
                  .getInstance()
                  .getCountryCodeInfoForString(extractedWMI.substringAsVINString(COUNTRY_CODE_START_RANGE - 1, COUNTRY_CODE_END_RANGE));
              // An unresolved code only leaves out the country; the entry already added to the
              // make stays.
              if (refCountryInfo != null) {
                currMake.addCountry(refCountryInfo.getCountry());
              }
            } else {
              // Unknown elements are only warned about, and their children are still processed by
              // their own names.
              EnvironmentUtil.log("SDMiddleware",
                  "Unused node: " + name + "  while parsing " + MANUFACTURER_XML_NAME + " file!",
                  LogType.WARN);
            }
            break;
          }
          // End tags close nothing and the cursors are not reset here, which is why the order of
          // the start tags alone decides which manufacturer or make owns an element.
          case XmlPullParser.END_TAG : {
            name = xpp.getName();
            break;
          }
        }
        // Every break above lands here, so processing always continues with the next event.
        eventType = xpp.next();
      }

    } catch (final XmlPullParserException e) {
      // Any parser, I/O or runtime error stops the walk at that point. Manufacturers accepted
      // before it stay in the returned map, so a damaged file gives a partial map rather than an
      // empty one.
      e.printStackTrace();
      EnvironmentUtil.log("SDMiddleware",
          "Error while parsing CountryCodeXML file!",
          LogType.ERROR,
          e);
    } catch (final IOException e) {
      e.printStackTrace();
      EnvironmentUtil.log("SDMiddleware",
          "Error while parsing CountryCodeXML file!",
          LogType.ERROR,
          e);
    }

    catch (final Exception e) {
      e.printStackTrace();
      EnvironmentUtil.log("SDMiddleware",
          "Error while parsing CountryCodeXML file!",
          LogType.ERROR,
          e);
    }

    return manufacturerMap;
  }

  /**
   * Returns the map of {@link Manufacturer}
   * 
   * @return the manufacturers, keyed by name
   */
  public Map<String, Manufacturer> getManufacturerMap() {
    // Returns the field itself rather than a copy. It is empty if the asset was missing or the
    // parser could not be created.
    return mManufacturerMap;
  }

}
