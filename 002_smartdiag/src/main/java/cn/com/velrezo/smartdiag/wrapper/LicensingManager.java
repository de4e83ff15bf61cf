package cn.com.velrezo.smartdiag.wrapper;

import cn.com.velrezo.smartdiag.model.wapper.entity.lic.ActivateDeviceAndVCIResponse;

/**
 * This class allows activating a VCI and current device by delegating its calls
 * to an ILicensingManager implementation.
 */
public class LicensingManager {
	
	/**
	 * Created once when the class loads and shared by every caller. The static method only
	 * delegates, so all checks and codes come from this implementation.
	 */
	private static ILicensingManager IMPLEMENTATION = new ILicensingManagerImpl();

	/**
	 * This message will give the ability to the user to activate both his VCI and his current device.<br> 
	 * configureSystemInfo(...) must be called prior this call, otherwise NO_CALL_CONF_SYS_INFO_ERROR is returned.
	 * @param vciSN The VCI serial number
	 * @param vciActCode The VCI activation code
	 * @return 
	 * 	<li> The code to be processed by the middleware. </li>
	 * 	<li> The message that can be displayed to the human-being. </li>
	 */
	public static ActivateDeviceAndVCIResponse activateDeviceAndVCI(String vciSN, String vciActCode) {
		return IMPLEMENTATION.activateDeviceAndVCI(vciSN, vciActCode);
	}
}
