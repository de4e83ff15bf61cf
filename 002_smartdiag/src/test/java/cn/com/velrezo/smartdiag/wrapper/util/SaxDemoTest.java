/*
 * Checks that the suitable-version XML parses into one set of bounds for the SmartDiagVCI
 * component, whether it is the shipped file read through SaxDemo or the file written by Test.main
 * or TestSuitable.main. The written file sits in the resource directory of the Test class. Each
 * writing test deletes that file before running, so a file left by an earlier run cannot pass the
 * checks.
 */
package cn.com.velrezo.smartdiag.wrapper.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.com.velrezo.smartdiag.model.wapper.entity.SuitableVersion;
import cn.com.velrezo.smartdiag.wrapper.CloudWebWrapper;
import cn.com.velrezo.smartdiag.wrapper.DiagBusinessLogicWrapper;

import java.io.File;
import java.net.URLDecoder;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;

public class SaxDemoTest {

	/**
	 * Bootloader and firmware bounds are six-digit hex strings; the two web service bounds are
	 * dotted versions.
	 */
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

	private static File writtenFile() throws Exception {
		// getResource("") gives the Test class's package directory as a URL path, and decoding
		// turns escapes such as %20 back into characters so File can find it.
		return new File(URLDecoder.decode(cn.com.velrezo.smartdiag.wrapper.util.Test.class.getResource("").getPath(), "UTF-8"), "suitableversion.xml");
	}

	@Test
	public void parserXmlReadsEveryComponentOfTheShippedFile() {
		assertShippedBounds(new SaxDemo().parserXml("SmartDiagVCI"));
	}

	/** Test.main writes a suitable-version file that parses back to the same bounds. */
	@Test
	public void testMainWritesAFileThatParsesBack() throws Exception {
		File written = writtenFile();
		written.delete();

		cn.com.velrezo.smartdiag.wrapper.util.Test.main(new String[0]);

		// The handler fills the static SDSuitableSAXHandler.sv, so it is replaced first; otherwise
		// values left by an earlier parse could satisfy the asserts.
		SDSuitableSAXHandler.sv = new SuitableVersion();
		SAXParserFactory.newInstance().newSAXParser().parse(written, new SDSuitableSAXHandler("SmartDiagVCI"));
		assertShippedBounds(SDSuitableSAXHandler.sv);
	}

	/** TestSuitable.main writes the file, initialises the cloud and asks for the VCI check. */
	@Test
	public void testSuitableMainWritesTheFileAndInitialisesTheCloud() throws Exception {
		File written = writtenFile();
		written.delete();

		TestSuitable.main(new String[0]);

		// Only the file's existence is checked here; its content is checked by the test above.
		assertTrue(written.exists());
		// after init the cloud answers: version 2 of the app is newer than 1
		assertEquals(CloudWebWrapper.NO_ERROR, CloudWebWrapper.checkSDUpdate("1", true).getCode());
		// no VCI address was set
		assertEquals(DiagBusinessLogicWrapper.NO_VCIADDRESS_ERROR, DiagBusinessLogicWrapper.isSDVCICompatible().getCode());
	}
}
