/*
 * Collects minimum and maximum version strings for four components into the static SuitableVersion
 * sv during a SAX parse. startElement remembers which component the element's first attribute
 * names and whether the tag is MinVersion or MaxVersion. characters then sends the element's text
 * to the setter matching both. Both state fields carry over from element to element, so text is
 * stored under the last component and version tag seen.
 */
package cn.com.velrezo.smartdiag.wrapper.util;

import cn.com.velrezo.smartdiag.model.wapper.entity.SuitableVersion;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

@SuppressWarnings("unused")
class SDSuitableSAXHandler extends DefaultHandler {
	
	/**
	 * Static, so every handler instance writes into this one object, and a later parse overwrites
	 * values left by an earlier one.
	 */
	public static SuitableVersion sv = new SuitableVersion();
	public String componentName = "";
	public String curSub = "";
	public String curVersion = "";
	boolean hasAttribute = false;

	Attributes attributes = null;

	public SDSuitableSAXHandler(String componentName) {
		this.componentName = componentName;
	}

	// 读到一个文档开始的时候，调用该方法
	@Override
	public void startDocument() throws SAXException {
	}

	@Override
	public void endDocument() throws SAXException {
	}

	// 读到一个元素开始的时候，调用该方法
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		
		Attributes attrs = null;
		
		//获取componentName属性
		String sname=attributes.getValue(0);
		// getValue(0) reads the first attribute whatever its name; SAX returns null when the
		// element has no attributes, and curSub then keeps its previous value.
		if(sname!=null){
			if(sname.equals("Bootloader")){
				curSub = "Bootloader";
			}
			else if (sname.equals("Firmware")) {
				curSub = "Firmware";
			}
			else if (sname.equals("Webservice")) {
				curSub = "Webservice";
			}
			else if (sname.equals("LicWebservice")) {
				curSub = "LicWebservice";
			}
		}
		
		// Set independently of curSub, so a MinVersion element with no component attribute
		// inherits the component from the nearest earlier element that named one.
		if (qName!=null) {
			if (qName.equals("MinVersion")) {
				curVersion = "MinVersion";
			}
			else if (qName.equals("MaxVersion")) {
				curVersion = "MaxVersion";
			}
		}
	}
	// 读到一个元素结束的时候，调用该方法
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		String content = new String(ch, start, length);
		// Text holding a newline or space, such as indentation between tags, is skipped; a value
		// like 1.2.3 passes through and is stored.
		if (content.contains("\n") || content.contains(" ")) {
			return ;
		}
		// With no known component seen yet, curSub is empty and the text is discarded.
		if (curSub.equals("Bootloader")) {
			if (curVersion.equals("MinVersion")) {
				sv.setSuitableBootloaderMin(content);
			}
			else if (curVersion.equals("MaxVersion")) {
				sv.setSuitableBootloaderMax(content);
			}
		}
		else if (curSub.equals("Firmware")) {
			if (curVersion.equals("MinVersion")) {
				sv.setSuitableFirmwareMin(content);
			}
			else if (curVersion.equals("MaxVersion")) {
				sv.setSuitableFirmwareMax(content);
			}
		}
		else if (curSub.equals("Webservice")) {
			if (curVersion.equals("MinVersion")) {
				sv.setSuitableWebserviceMin(content);
			}
			else if (curVersion.equals("MaxVersion")) {
				sv.setSuitableWebserviceMax(content);
			}
		}
		else if (curSub.equals("LicWebservice")) {
			if (curVersion.equals("MinVersion")) {
				sv.setLicWebserviceMin(content);
			}
			else if (curVersion.equals("MaxVersion")) {
				sv.setLicWebserviceMax(content);
			}
		}
	}
}
