/*
 * main regenerates suitableversion.xml through SaxDemo and opens it as a stream. It then
 * initialises CloudWebWrapper with a user name, password and the zh_CN locale before calling
 * DiagBusinessLogicWrapper.isSDVCICompatible.
 */
package cn.com.velrezo.smartdiag.wrapper.util;

import cn.com.velrezo.smartdiag.wrapper.CloudWebWrapper;
import cn.com.velrezo.smartdiag.wrapper.DiagBusinessLogicWrapper;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class  TestSuitable {

	public static void main(String[] args) {

		//创建并生成其xml文件
		SaxDemo saxDemo = new SaxDemo();
		String xmlPath = null;
		try {
			// Uses Test.class, so the path is the same package directory Test writes into.
			xmlPath = URLDecoder.decode(Test.class.getResource("").getPath(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		saxDemo.createXml(xmlPath + "suitableversion.xml");
		
		InputStream is = null;
		try {
			is = new FileInputStream(xmlPath + "suitableversion.xml");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
		CloudWebWrapper.init("<USERNAME>", "<PASSWORD>", "zh_CN");
		DiagBusinessLogicWrapper.isSDVCICompatible();
		
	}
	
}
