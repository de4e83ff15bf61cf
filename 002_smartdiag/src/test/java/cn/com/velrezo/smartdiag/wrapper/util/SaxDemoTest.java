package cn.com.velrezo.smartdiag.wrapper.util;

import static org.junit.Assert.assertEquals;

import cn.com.velrezo.smartdiag.model.wapper.entity.SuitableVersion;

import java.io.File;
import java.net.URLDecoder;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;

public class SaxDemoTest {

	private static void assertShippedBounds(SuitableVersion sv) {
		assertEquals("010100", sv.getSuitableBootloaderMin());
		assertEquals("0101FF", sv.getSuitableBootloaderMax());
		assertEquals("010100", sv.getSuitableFirmwareMin());
		assertEquals("0101FF", sv.getSuitableFirmwareMax());
		assertEquals("1.0", sv.getSuitableWebserviceMin());
		assertEquals("1.9", sv.getSuitableWebserviceMax());
		assertEquals("1.0", sv.getLicWebserviceMin());
		assertEquals("1.9", sv.getLicWebserviceMax());
	}

	@Test
	public void parserXmlReadsEveryComponentOfTheShippedFile() {
		assertShippedBounds(new SaxDemo().parserXml("SmartDiagVCI"));
	}

	/** J33: Test.main writes a suitable-version file that parses back to the same bounds. */
	@Test
	public void testMainWritesAFileThatParsesBack() throws Exception {
		File written = new File(URLDecoder.decode(cn.com.velrezo.smartdiag.wrapper.util.Test.class.getResource("").getPath(), "UTF-8"), "suitableversion.xml");
		written.delete();

		cn.com.velrezo.smartdiag.wrapper.util.Test.main(new String[0]);

		SDSuitableSAXHandler.sv = new SuitableVersion();
		SAXParserFactory.newInstance().newSAXParser().parse(written, new SDSuitableSAXHandler("SmartDiagVCI"));
		assertShippedBounds(SDSuitableSAXHandler.sv);
	}
}
