/*
 * Fills the static SuitableVersion sv with Bootloader, Firmware and Webservice minimum and maximum
 * version strings during a SAX parse, printing document start, end and each element to standard
 * output. startElement records the component named by the first attribute and whether the tag is
 * MinVersion or MaxVersion. characters stores text without spaces or newlines through the matching
 * setter. This sv is static, separate from SDSuitableSAXHandler's, and shared by all instances of
 * this class.
 */
package cn.com.velrezo.smartdiag.wrapper.util;

import cn.com.velrezo.smartdiag.model.wapper.entity.SuitableVersion;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

@SuppressWarnings("unused")
class wrapperSAXHandler extends DefaultHandler {
	
	public static SuitableVersion sv = new SuitableVersion();
	public String componentName = "";
	public String curSub = "";
	public String curVersion = "";
	boolean hasAttribute = false;

	Attributes attributes = null;

	public wrapperSAXHandler(String componentName) {
		this.componentName = componentName;
	}

	// 读到一个文档开始的时候，调用该方法
	@Override
	public void startDocument() throws SAXException {
		System.out.println("文档开始打印了");
	}

	@Override
	public void endDocument() throws SAXException {
		System.out.println("文档打印结束了");
	}

	// 读到一个元素开始的时候，调用该方法
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		
		// getValue returns null for a missing index, so an element with fewer than two attributes
		// prints "null" instead of failing.
		System.out.println("startElement:  uri:" + uri + "    localName:"
				+ localName + "    qName:" + qName + "     attributes:"
						+ attributes.getValue(0) + attributes.getValue(1));
		
		Attributes attrs = null;
		
		//获取componentName属性
		String sname=attributes.getValue(0);
		// LicWebservice is not matched here, so such an element leaves curSub at its previous
		// component.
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
		}
		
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
		// Skips indentation such as a newline followed by spaces between tags, while a value like
		// 2.1.0 passes and is stored.
		if (content.contains("\n") || content.contains(" ")) {
			return ;
		}
		// Until an element names a known component, curSub stays empty and text is ignored.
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
	}
}
