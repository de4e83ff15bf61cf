/*
 * File names and log tags for the middleware; CloudWebWrapper requires both XML files before
 * register or init proceed.
 */
package cn.com.velrezo.smartdiag.wrapper;

public class Constants {
	public static final String LOG_NAME = "SDMiddleware";
	public static final String LOG_DRIVE_TH_NAME = "SDMiddleware - DriveMgt TH";
	public static final String MW_CONFIG_XML_NAME = "SDMiddlewareConfig.xml";
	public static final String SUITABLE_VERSION_XML_NAME = "SDSuitableVersion.xml";
}
