package cn.com.velrezo.smartdiag.licensing;

import java.util.Map;

import cn.com.velrezo.environment.EnvironmentUtil;
import cn.com.velrezo.environment.HardwareManager;
import cn.com.velrezo.environment.LogType;
import cn.com.velrezo.lic.common.EnvironmentInformation;
import cn.com.velrezo.lic.dto.ActivateDTO;
import cn.com.velrezo.lic.dto.SDLicensingDTO;
import cn.com.velrezo.lic.dto.WebResponseDTO;
import cn.com.velrezo.lic.webservice.LicensingWebservice;
import cn.com.velrezo.licensing.CalculateIDsResponse;
import cn.com.velrezo.licensing.CheckLocalFileResponse;
import cn.com.velrezo.licensing.LicensingModule;
import cn.com.velrezo.licensing.WriteLocalFileResponse;
import cn.com.velrezo.licensing.model.CertificateInformation;
import cn.com.velrezo.licensing.model.DeviceInformation;
import cn.com.velrezo.licensing.model.VCIInformation;
import cn.com.velrezo.licensing.model.VerifySignatureInformation;
import cn.com.velrezo.smartdiag.model.VCIHardwareInfo;
import cn.com.velrezo.smartdiag.model.wapper.entity.SuitableVersion;
import cn.com.velrezo.smartdiag.wrapper.WrapperUtil;
import cn.com.velrezo.smartdiag.wrapper.util.MiddlewareSettingsManager;
import cn.com.velrezo.smartdiag.wrapper.util.SaxDemo;

/**
 * Singleton that checks and activates licensing for the current VCI and phone. The status codes
 * below belong to this class, not to the server: activateWithInfo and getLicensingStatus translate
 * server and local file codes into them.
 */
public class LicensingCheckerManager {
	/** Licensing for the current couple (VCI,application) is OK **/
	public static final int LICENSING_OK = 0;

	/** The current couple (VCI,application) requires a license activation **/
	public static final int NEED_TO_ACTIVATE = 1;

	/** Internal error occurred (licensing not checked) **/
	public static final int INTERNAL_ERROR = 2;

	/**
	 * No VCI device to check for licensing
	 */
	public static final int VCI_NOT_FOUND = 3;

	/**
	 * The VCI serial number does not match the activation number
	 */
	public static final int VCI_ACTI_NUM_MISMATCH = 4;

	/**
	 * VCI hardware has changed since last activation, requesting to activate
	 */
	public static final int VCI_HW_MISMATCH = 5;

	/**
	 * The number of allowed activations has been reached
	 */
	public static final int MAX_NUM_DEVICE_REACHED = 6;
	
	/**
	 * The client can not connect to the server
	 */
	public static final int CONN_SERVER_TIMEOUT = 7;

	private static final String APP_VERSION_NAME  = "versionName";
	
	private final static String LIC_COMPO_NAME = "Licensing";
	
	/** Password of Licensing certificate **/
	private final static String LIC_CERTIF_PASSWORD = "test123";
	
	/** Singleton instance **/
	private static LicensingCheckerManager instance = null;

	/** Current VCI Hardware configuration **/
	private VCIHardwareInfo mVCIHWInfo;

	/** Serial number of the VCI device **/
	private String mVCISerialNumber;
	/** Activation number of the VCI device **/
	private String mVCIActivationNumber;
	
	/**
	 * The HTTPS client is used for activation and the HTTP client only for the server version
	 * query. Both get the same truststore when a certificate name is configured.
	 */
	private LicensingWebservice mLicensingWebServiceHttps;
	private LicensingWebservice mLicensingWebServiceHttp;

	/**
	 * private constructor
	 */
	private LicensingCheckerManager() {
		// Licensing service urls from settings
		String webserviceHttpsURL = MiddlewareSettingsManager.getInstance()
				.getLicensingSettings().getWebserviceHttpsURL();
		String webserviceHttpURL = MiddlewareSettingsManager.getInstance().getLicensingSettings().getWebserviceHttpURL();
		// Client language for web service communication
		String currentLanguageAndCountryCode = EnvironmentUtil
				.getCurrentLanguageAndCountryCode();

		// Without a certificate name neither client gets a truststore. Construction still
		// completes and only an error is logged.
		String certificateFileName = MiddlewareSettingsManager.getInstance()
				.getLicensingSettings().getLicCertificateName();
		mLicensingWebServiceHttps = new LicensingWebservice(
																webserviceHttpsURL,
																currentLanguageAndCountryCode);
		mLicensingWebServiceHttp = new LicensingWebservice(
																webserviceHttpURL,
																currentLanguageAndCountryCode);
		EnvironmentUtil.log("SDMiddleware",
												"Building Licensing checker manager...",
												LogType.INFO);

		// Checking certificate file name is valid
		if (certificateFileName == null || certificateFileName.length() == 0) {
			// Log error
			EnvironmentUtil
											.log("SDMiddleware",
													"Licensing certificate file name missing or empty !",
													LogType.ERROR);
		} else {
			// Set certificate for https communication
			mLicensingWebServiceHttps.setTruststorePath(certificateFileName);
			mLicensingWebServiceHttps
					.setTruststorePassword(LIC_CERTIF_PASSWORD);
			// Set certificate for http communication
			mLicensingWebServiceHttp.setTruststorePath(certificateFileName);
			mLicensingWebServiceHttp.setTruststorePassword(LIC_CERTIF_PASSWORD);
		}
	}

	/**
	 * Entry point to get LicensingCheckerManager instance
	 * 
	 * @return the singleton instance
	 */
	public static synchronized LicensingCheckerManager getInstance() {
		// Synchronized so that concurrent first calls build only one instance.
		if (instance == null) {
			instance = new LicensingCheckerManager();
		}
		return instance;
	}

	/**
	 * getVCIInformation reads the MCU and Bluetooth IDs from this value, so it has to be set
	 * before activation, status checks or ID calculation.
	 */
	public void updateLatestVCIHWInfo(VCIHardwareInfo vciHWInfo) {
		this.mVCIHWInfo = vciHWInfo;
	}

	/**
	 * Do a licensing activation
	 * 
	 * @param vciSerialNumber
	 * @param vciActivationNumber
	 * @return Code activation error, if exist
	 */
	public int activateWithInfo(String vciSerialNumber,
			String vciActivationNumber) {
		// Kept in fields because getVCIInformation reads them. They stay set after this call and
		// are reused by later status checks.
		mVCIActivationNumber = vciActivationNumber;
		mVCISerialNumber = vciSerialNumber;

		// Every switch branch overwrites this, default included.
		int activationErrorCode = Integer.MIN_VALUE;
		int resultCode = INTERNAL_ERROR;
		
		// Data to send for activation
		DeviceInformation deviceInfo = getCurrentDeviceInformation();
		VCIInformation vciInfo = getVCIInformation();
		EnvironmentInformation envInfo = getEnvironmentInfo();

		// Activation method returning dto object
		WebResponseDTO activateResponse = mLicensingWebServiceHttps.activate(
				vciInfo, deviceInfo, envInfo);

		// Server activation codes map to this class's codes: 0 and 9 are success, 408 is timeout,
		// and 99, -1 and any unlisted code are internal error.
		switch (activateResponse.getCode()) {

		case 0:
			// Activation successful
			activationErrorCode = LICENSING_OK;
			break;

		case 1:
			activationErrorCode = VCI_NOT_FOUND;
			break;

		case 2:
			activationErrorCode = VCI_HW_MISMATCH;
			break;

		case 3:
			// Maximum number of devices reached
			activationErrorCode = MAX_NUM_DEVICE_REACHED;
			break;

		case 4:
			activationErrorCode = VCI_ACTI_NUM_MISMATCH;
			break;
		case 9:
			// Treated as successful
			activationErrorCode = LICENSING_OK;
			break;
		case 408:
		// Connection timeout with server
			activationErrorCode = CONN_SERVER_TIMEOUT;
			break;
		case 99:
			// Internal error
			activationErrorCode = INTERNAL_ERROR;
			break;
		case -1:
		default:
			// Unknown error
			activationErrorCode = INTERNAL_ERROR;
			break;
		}

		// If activation succeeded, write the activation file
		if (activationErrorCode == LICENSING_OK) {
			// The DTO is cast to ActivateDTO only on success. A failed local write turns a
			// successful activation into INTERNAL_ERROR.
			WriteLocalFileResponse writeLocalFileResponse = writeLocalFile(
					((ActivateDTO) activateResponse.getDto()).getFileContent(),
					((ActivateDTO) activateResponse.getDto()).getSignature());

			if (writeLocalFileResponse.getErrorCode() == 0) {
				
				resultCode = LICENSING_OK;
			} else {
				resultCode = INTERNAL_ERROR;
			}
		} else {
			resultCode = activationErrorCode;
		}

		return resultCode;
	}

	/**
	 * @return The current VCI Hardware info of the the device
	 */
	public VCIHardwareInfo getVCIHWInfo() {
		return mVCIHWInfo;
	}

	/**
	 * Indicates whether a Licensing activation is assigned to current couple
	 * (VCI, Device).
	 * 
	 * @return LICENSING_OK, NEED_TO_ACTIVATE or INTERNAL_ERROR
	 */
	public int getLicensingStatus() {
		// Local file codes map as follows: 0 is OK, 1 to 5 are internal error, and 8 to 11 need
		// activation. 6, 7 and any other code are logged and reported as internal error.
		int licensingCoreStatus = LicensingCheckerManager.INTERNAL_ERROR;

		CheckLocalFileResponse checkLocalFileResponse = checkLocalFile();

		switch (checkLocalFileResponse.getErrorCode()) {
		case 0:
			licensingCoreStatus = LicensingCheckerManager.LICENSING_OK;
			break;
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
			licensingCoreStatus = LicensingCheckerManager.INTERNAL_ERROR;
			break;

		case 8:
		case 9:
		case 10:
		case 11:
			// Must activate
			licensingCoreStatus = LicensingCheckerManager.NEED_TO_ACTIVATE;
			break;

		default:
			// Not supposed to receive unspecified error code !
			licensingCoreStatus = LicensingCheckerManager.INTERNAL_ERROR;
			EnvironmentUtil.log("SDMiddleware",
					"LicensignCheckerManager: getLicensingStatus: unknown error code"
							+ checkLocalFileResponse.getErrorCode()
							+ "processed ! ", LogType.ERROR);
			break;
		}
		return licensingCoreStatus;
	}

	/**
	 * Retrieve data of current phone's running Smart Diagnostic software
	 */
	private DeviceInformation getCurrentDeviceInformation() {
		// All four identifiers use WITH_PADDING, the same format for activation, ID calculation
		// and local file checks.
		HardwareManager hardMan = HardwareManager.getInstance();
		String androidId = null;
		String simSerialNumber = null;
		String phoneNumber = null;
		String bluetoothMAC = null;
		androidId = hardMan
				.getDeviceID(HardwareManager.HardInfoFormat.WITH_PADDING);
		simSerialNumber = hardMan
				.getSIMSerialNumber(HardwareManager.HardInfoFormat.WITH_PADDING);
		phoneNumber = hardMan
				.getPhoneNumber(HardwareManager.HardInfoFormat.WITH_PADDING);
		bluetoothMAC = hardMan
				.getBluetoothMAC(HardwareManager.HardInfoFormat.WITH_PADDING);

		return new DeviceInformation(androidId, simSerialNumber, phoneNumber,
				bluetoothMAC);
	}

	/**
	 * Check whether licensing component is compatible with current server
	 * version
	 * 
	 * @return true if compatible, false otherwise
	 */
	public boolean isLicensingClientCompatibleWithServer() throws CommLicServerException {
		
		// The allowed server version range comes from the component entry named Licensing. A
		// missing bound returns false without contacting the server.
		SaxDemo mSaxDemo = new SaxDemo();
		SuitableVersion mSv = mSaxDemo.parserXml(LIC_COMPO_NAME);
		String licWebserviceMinVersion = mSv.getLicWebserviceMin();
		String licWebserviceMaxVersion = mSv.getLicWebserviceMax();
		
		if (licWebserviceMinVersion == null || licWebserviceMaxVersion == null) {
			return false;
		}
		
		// The version query goes over the plain HTTP client, not the HTTPS one.
		WebResponseDTO serverInfo = mLicensingWebServiceHttp
				.getLicensingServerInfo();

		// Only code 0 leads to a version check. 404 throws the base exception and 408 throws the
		// timeout subtype. Any other code, or a null response, throws the base exception with the
		// code or "no response".
		if (serverInfo != null && serverInfo.getCode() == 0) {
			/*Get server licensing version */
			SDLicensingDTO dto = (SDLicensingDTO) serverInfo.getDto();
			String serviceVersionFromServer = dto.getLicensingServerVersion();
			
			// A version string of length 0 or 1 counts as incompatible.
			if (serviceVersionFromServer.length() > 1) {
				/*Check version if valid*/
				return WrapperUtil.areVersionsCompatible(serviceVersionFromServer, licWebserviceMinVersion, licWebserviceMaxVersion);
			} else {
				return false;
			}
		} else if (serverInfo != null && serverInfo.getCode() == 404) {
			throw new CommLicServerException("Checking server version service NOT FOUND!");
		} else if (serverInfo != null && serverInfo.getCode() == 408) {
			throw new CommLicServerTimeOutException("Checking server version service REQUEST_TIMEOUT!");
		} else {
			throw new CommLicServerException("General error code: "
					+ (serverInfo != null ? String.valueOf(serverInfo.getCode()) : "no response"));
		}
	}

	/**
	 * Retrieve data of current VCI Hardware
	 */
	private VCIInformation getVCIInformation() {
		// Combines the serial and activation numbers last passed to activateWithInfo with IDs from
		// the last hardware info update.
		return new VCIInformation(mVCISerialNumber, mVCIActivationNumber,
				mVCIHWInfo.getMCUID().getMCUID(), mVCIHWInfo.getBluetoothID()
						.getBluetoothID());
	}

	/**
	 * Retrieve environment information
	 */
	private EnvironmentInformation getEnvironmentInfo() {
		Map<?, ?> appVersionInfo = EnvironmentUtil
				.getAppVersionInfo();
		// Only the version name is sent; the other two fields stay null.
		EnvironmentInformation envInformation = new EnvironmentInformation(
				(String) appVersionInfo.get(APP_VERSION_NAME), null, null);
		return envInformation;
	}

	/**
	 * Get the Licensing core to calculate IDs
	 */
	private CalculateIDsResponse calculateIDs() {
		return LicensingModule.calculateIDs(getVCIInformation(),
				getCurrentDeviceInformation());
	}

	/**
	 * Write activation file
	 * 
	 * @param fileContent
	 * @param signature
	 */
	private WriteLocalFileResponse writeLocalFile(String fileContent,
			String signature) {
		// A fresh verification object is built on each call, and the server signature is set on it
		// before writing.
		VerifySignatureInformation verifySignatureInfo = getVerifSignatureInfo();

		verifySignatureInfo.setSignature(signature);

		return LicensingModule.writeLocalFile(fileContent,
				verifySignatureInfo);
	}

	/**
	 * The activation file signature is verified with an X.509 certificate from the configured
	 * path, using SHA1withDSA.
	 */
	private VerifySignatureInformation getVerifSignatureInfo() {
		String signCertiFileName = MiddlewareSettingsManager.getInstance()
				.getLicensingSettings().getSignatureCertifPath();

		CertificateInformation certificateInfo = new CertificateInformation(
				signCertiFileName, "X.509");

		return new VerifySignatureInformation(certificateInfo,
				"SHA1withDSA", null);
	}

	private CheckLocalFileResponse checkLocalFile() {
		// Uses the same signature settings as writeLocalFile.
		return LicensingModule.checkLocalFile(getVCIInformation(),
				getCurrentDeviceInformation(), getVerifSignatureInfo(), null);
	}
}
