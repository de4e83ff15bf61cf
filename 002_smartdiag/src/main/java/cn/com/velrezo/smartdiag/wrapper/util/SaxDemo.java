package cn.com.velrezo.smartdiag.wrapper.util;

import cn.com.velrezo.environment.EnvironmentUtil;
import cn.com.velrezo.environment.LogType;
import cn.com.velrezo.smartdiag.model.wapper.entity.SuitableVersion;
import cn.com.velrezo.smartdiag.wrapper.Constants;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import javax.xml.parsers.SAXParserFactory;

/**
 * Reads and writes the suitable versions file (SDSuitableVersion.xml): for each component
 * (SmartDiagVCI, SmartDiagCloud, Licensing) the min and max versions of its parts.
 */
public class SaxDemo {

	/**
	 * Parses the SDSuitableVersion.xml asset with SDSuitableSAXHandler.
	 * @param componentName component asked for: SmartDiagVCI, SmartDiagCloud or Licensing
	 * @return the versions read (the handler's shared SuitableVersion)
	 */
	public SuitableVersion parserXml(String componentName) {
		InputStream is = EnvironmentUtil.getAssetsInputStream(Constants.SUITABLE_VERSION_XML_NAME);
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(is, new SDSuitableSAXHandler(componentName));
			is.close();
		} catch (Exception e) {
			EnvironmentUtil.log("SDMiddleware", "SaxDemo: Error while parsing " + Constants.SUITABLE_VERSION_XML_NAME, LogType.ERROR, e);
		}
		return SDSuitableSAXHandler.sv;
	}

	/**
	 * Writes a suitable versions file with the bounds of the SDSuitableVersion.xml asset.
	 * @param path file to write
	 */
	public void createXml(String path) {
		SuitableVersion sv = parserXml("SmartDiagVCI");
		String[][] components = {
				{ "SmartDiagVCI", "Bootloader", sv.getSuitableBootloaderMin(), sv.getSuitableBootloaderMax() },
				{ "SmartDiagVCI", "Firmware", sv.getSuitableFirmwareMin(), sv.getSuitableFirmwareMax() },
				{ "SmartDiagCloud", "Webservice", sv.getSuitableWebserviceMin(), sv.getSuitableWebserviceMax() },
				{ "Licensing", "LicWebservice", sv.getLicWebserviceMin(), sv.getLicWebserviceMax() } };
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<SuitableVersion>\n");
		for (String[] c : components) {
			xml.append("\t<Component name=\"").append(c[0]).append("\">\n\t\t<Sub name=\"").append(c[1])
					.append("\">\n\t\t\t<MinVersion>").append(c[2]).append("</MinVersion>\n\t\t\t<MaxVersion>")
					.append(c[3]).append("</MaxVersion>\n\t\t</Sub>\n\t</Component>\n");
		}
		xml.append("</SuitableVersion>\n");
		try {
			Writer writer = new OutputStreamWriter(new FileOutputStream(path), "UTF-8");
			writer.write(xml.toString());
			writer.close();
		} catch (Exception e) {
			EnvironmentUtil.log("SDMiddleware", "SaxDemo: Error while writing " + path, LogType.ERROR, e);
		}
	}
}
