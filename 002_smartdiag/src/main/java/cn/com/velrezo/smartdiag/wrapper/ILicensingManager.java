package cn.com.velrezo.smartdiag.wrapper;

import cn.com.velrezo.smartdiag.model.wapper.entity.lic.ActivateDeviceAndVCIResponse;

/**
 * <p>Facilitates the communication with the Licensing server. <br>
 * In particular this allows registering the users VCI and its activation.</p>
 * 
 */
public interface ILicensingManager {
	/**
	 * No error, call successful
	 */
	public static final int NO_ERROR = 0;
	
	/**
	 * The VCI information provided have not been found!
	 */
	public static final int UNKNOWN_VCI_ERROR = 2;
	
	/**
	 * Provided VCI activation code do not match inputed VCI serial number!
	 */
	public static final int VCI_ACT_CODE_MISMATCH_ERROR = 3;
	
	/**
	 * VCI hardware information retrieved do not match manufacturing one !
	 */
	public static final int VCI_HW_MISMATCH_ERROR = 4;
	
	/**
	 * The maximum number of devices registered to the VCI has been reached!
	 */
	public static final int MAX_NUM_DEVICES_REACH_ERROR = 5;
	
	/**
	 * API configureSystemInfo(...) has not been call previously !
	 */
	public static final int NO_CALL_CONF_SYS_INFO_ERROR = 6;
	
	/**
	 * No error, call successful (VCI/Device was already activated successfuly activated before)
	 */
	public static final int NO_ERROR_ALREADY_ACTIVATED = 7;
	
	/**
	 * Licensing server internal issue !
	 */
	public static final int SERVER_INTERNAL_ERROR = 99;
	
	/**
	 * Communication with licensing server error !
	 */
	public static final int COMM_SERVER_ERROR = 100;
	
	/**
	 * Update of the client side application is required to communicate with the licensing server !
	 */
	public static final int UPDATE_CLIENT_ERROR = 101;
	
	/**
	 * Inputed parameter(s) null and/or empty!
	 */
	public static final int INPUT_PARAMETER_ERROR = 1000;
	
	/**
	 * VCI Serial Number format is not correct!
	 */
	public static final int VCI_SN_FORMAT_ERROR = 1001;
	
	/**
	 * Activation code format is not correct!
	 */
	public static final int ACTI_CODE_FORMAT_ERROR = 1002;
	
	
	/**
	 * This message will give the ability to the user to activate both his VCI and his current device.
	 * @param vciSN The VCI serial number
	 * @param vciActCode The VCI activation code
	 * @return The activation response with its code and message
	 */
	public ActivateDeviceAndVCIResponse activateDeviceAndVCI(String vciSN, String vciActCode);
	
}
