/*
 * Base for the XML readers here; it shares the asset folder name used for VIN data.
 */
package cn.com.velrezo.smartdiag.model.vin;

import cn.com.velrezo.smartdiag.wrapper.util.XMLProcessor;

public abstract class VINXMLProcessor extends XMLProcessor {

	protected static final String VIN_FOLDER_PATH = "VinInfo";
}
