/*
 * Base for pull-parser XML readers; getAttributes copies the current element's attribute names and
 * values into a HashMap.
 */
package cn.com.velrezo.smartdiag.wrapper.util;

import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public abstract class XMLProcessor {

	/**
	 * 取得节点属性
	 */
	protected static Map<String, String> getAttributes(XmlPullParser xmlParser)
			throws Exception {
		Map<String, String> map = null;
		int size = xmlParser.getAttributeCount();

		// getAttributeCount returns -1 when the parser is not on a start tag, and the method then
		// returns null instead of a map.
		if (size != -1) {
			map = new HashMap<String, String>(size);
			for (int i = 0; i < size; i++)
				map.put(xmlParser.getAttributeName(i),
						xmlParser.getAttributeValue(i));
		}

		return map;
	}
}
