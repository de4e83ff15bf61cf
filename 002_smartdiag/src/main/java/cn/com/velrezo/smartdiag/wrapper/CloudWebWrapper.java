/*
 * Wraps the cloud web service for the diagnostic app: account registration, logon, profile, DTC
 * and parameter lookup, and update checks and downloads for the app and the VCI firmware. All
 * state is static. init stores the credentials, loads the URLs from the middleware settings,
 * builds an HTTP and an HTTPS client, points the HTTPS one at a certificate truststore, then
 * checks the server version against the suitable-version XML. initFlag and logonFlag gate the
 * later calls, so logon must follow init, and downloads, profile, DTC and parameter calls must
 * follow logon. Updates go check first, then download: the check response carries the VersionDTO
 * the download needs.
 */
package cn.com.velrezo.smartdiag.wrapper;

import cn.com.velrezo.cloudwebservice.CloudWebservice;
import cn.com.velrezo.dto.CloudResponse;
import cn.com.velrezo.dto.CloudResponseDTO;
import cn.com.velrezo.dto.DtcDTO;
import cn.com.velrezo.dto.ParameterDTO;
import cn.com.velrezo.dto.ProfileDTO;
import cn.com.velrezo.dto.SDCloudDTO;
import cn.com.velrezo.dto.VersionDTO;
import cn.com.velrezo.environment.EnvironmentUtil;
import cn.com.velrezo.environment.LogType;
import cn.com.velrezo.smartdiag.model.wapper.entity.GetVCIInfoResponse;
import cn.com.velrezo.smartdiag.model.wapper.entity.IsSDCloudCompatibleResponse;
import cn.com.velrezo.smartdiag.model.wapper.entity.SuitableVersion;
import cn.com.velrezo.smartdiag.model.wapper.entity.web.CheckSDUpdateResponse;
import cn.com.velrezo.smartdiag.model.wapper.entity.web.CheckUpdateResponse;
import cn.com.velrezo.smartdiag.model.wapper.entity.web.CheckVCIUpdateResponse;
import cn.com.velrezo.smartdiag.model.wapper.entity.web.DownloadSDUpdateResponse;
import cn.com.velrezo.smartdiag.model.wapper.entity.web.DownloadUpdateResponse;
import cn.com.velrezo.smartdiag.model.wapper.entity.web.DownloadVCIUpdateResponse;
import cn.com.velrezo.smartdiag.model.wapper.entity.web.GetDTCDetailResponse;
import cn.com.velrezo.smartdiag.model.wapper.entity.web.GetMaintainInfoResponse;
import cn.com.velrezo.smartdiag.model.wapper.entity.web.GetParameterDetailResponse;
import cn.com.velrezo.smartdiag.model.wapper.entity.web.GetUserInfoResponse;
import cn.com.velrezo.smartdiag.model.wapper.entity.web.InitResponse;
import cn.com.velrezo.smartdiag.model.wapper.entity.web.LogonResponse;
import cn.com.velrezo.smartdiag.model.wapper.entity.web.RegisterResponse;
import cn.com.velrezo.smartdiag.model.wapper.entity.web.UpdateUserInfoResponse;
import cn.com.velrezo.smartdiag.wrapper.util.MiddlewareSettingsManager;
import cn.com.velrezo.smartdiag.wrapper.util.SaxDemo;

import java.io.File;
import java.sql.Date;

public class CloudWebWrapper {
	/**
	 * Success code sent by the web service. manageCode turns it into NO_ERROR (0), so callers of
	 * this class compare against 0, not 1; the raw answer of getVCIOrSDCloudInfo keeps 1.
	 */
	static final int WEB_INTERFACE_OK = 1;
	/**
	 * Identifier of the GENDER
	 */
	private static final String GENDER_FEMALE = "F";
	/**
	 * Together with GENDER_FEMALE, these are the only values updateUserInfo accepts, compared
	 * case-insensitively; null or any other string gives PARAMETER_ERROR.
	 */
	private static final String GENDER_MALE = "M";
	private static final String GENDER_UNKNOWN = "U";
	/**
	 * Key into the map from EnvironmentUtil.getAppVersionInfo; its value is cast to String and
	 * later parsed as a decimal int by compareVersion.
	 */
	private static final String APP_VERSION_CODE_ENTRY = "versionCode";

	/**
	 * The HTTP client is used only by isSDCloudCompatible to read the server version; the HTTPS
	 * client below carries every account, lookup, check and download call.
	 */
	private static CloudWebservice mHttpWebService = null;
	/**
	 * Both clients are created lazily and kept until resetWrapper nulls them, so the credentials
	 * they were built with stay in force until then.
	 */
	private static CloudWebservice mHttpsWebService = null;
	/**
	 * initFromConfigFile fills these three together and only while all are null, so after the
	 * first load they survive resetWrapper and later init calls.
	 */
	private static String mWebserviceHttpURL = null;
	private static String mWebserviceHttpsURL = null;
	private static String mWebsiteURL = null;
	private static String local = null;
	/**
	 * Stored by init and read by logon, by both client constructors, and as the account key for
	 * getUserInfo and updateUserInfo.
	 */
	private static String userName = null;
	private static String password = null;
	/**
	 * Set by init only after the certificate setup succeeds; it stays true even when the following
	 * compatibility check fails.
	 */
	private static boolean initFlag = false;
	

	
	/**
	 * Shared parser used by isSDCloudCompatible for the "SmartDiagCloud" entry.
	 */
	private static SaxDemo saxDemo;
	static{
		saxDemo = new SaxDemo();
	}

	/**
	 * Cached "SmartDiagVCI" entry: isSDVCICompatible parses it on first use and reuses it while it
	 * is non-null; resetWrapper does not clear it.
	 */
	public static SuitableVersion sv;

	/**
	 * Set only by a successful logon and cleared only by resetWrapper; a failed logon leaves an
	 * earlier true value in place.
	 */
	private static boolean logonFlag = false;
	// 表明没有错误的消息
	public static final int NO_ERROR = 0;
	// 用户名为空
	public static final int USERNAME_NULL = 2;
	// 密码为空
	public static final int PASSWORD_NULL = 3;
	// Email为空;
	public static final int EMAIL_NULL = 4;
	// 用户名长度错误;
	public static final int USERNAME_LENGTH_WRONG = 5;
	// 密码长度错误;
	public static final int PASSWORD_LENGTH_WRONG = 6;
	// Email格式错误;
	public static final int EMAIL_FORMAT_WRONG = 7;
	// 未登录;
	public static final int NO_LOGIN = 8;
	// 旧密码为空;
	public static final int OLD_PASSWORD_NULL = 9;
	// 其他错误信息;
	public static final int OTHER_ERROR_MESSAGE = 10;
	// app名为空
	public static final int APP_NAME_NULL = 11;
	// 版本号为空
	public static final int VERSION_NAME_NULL = 12;
	// 参数名为空
	public static final int PARAM_NAME_NULL = 13;
	// DTC代码为空
	public static final int DTC_CODE_NULL = 14;

	// 注册失败
	public static final int REGISTER_FAILURE = 15;
	// 用户名已存在
	public static final int USERNAME_EXIST = 16;
	// 更新个人信息失败
	public static final int UPDATE_PROFILE_FAILURE = 17;
	// 旧密码错误
	public static final int OLD_PASSWORD_NOCORRECT = 18;
	// 更新密码失败
	public static final int UPDATE_PASSWORD_FAILURE = 19;
	// 通过Email获取密码失败
	public static final int PASSWORD_FIND_EMAIL_FAILURE = 20;
	// 删除账户失败
	public static final int DELETE_ACCOUNT_FAILURE = 21;
	// 没有版本
	public static final int NO_VERSION = 22;
	// 没有新版本
	public static final int NO_NEW_VERSION = 23;
	// 下载失败
	public static final int DOWNLOAD_FAILURE = 24;
	// 密码错误
	public static final int PASSWORD_ERROR = 25;
	// 账号未激活
	public static final int NO_ACTIVE = 26;
	// 用户名不存在
	public static final int USERNAME_NO_EXIST = 27;
	// 参数错误（传过来的参数为null或者""）
	public static final int PARAMETER_ERROR = 28;
	// HTTP状态错误码
	public static final int UNAUTHORIZED = 401;
	/**
	 * manageCode never passes these raw statuses on: 400, 404, 408 and 500 become NETWORK_ERROR,
	 * and 401 becomes SERVICE_ERROR.
	 */
	public static final int BAD_REQUEST = 400;
	public static final int NOT_FOUND = 404;
	public static final int REQUEST_TIMEOUT = 408;
	public static final int ERROR_INTERNAL = 500;
	// webservice包里面提供的错误码
	public static final int ERROR_CONNECTION = 1000;
	/**
	 * Both connection-level codes are folded into SERVICE_ERROR by manageCode.
	 */
	public static final int ERROR_COMMUNICATION = 1001;
	// 其余错误
	public static final int NETWORK_ERROR = 30;
	/**
	 * NETWORK_ERROR and SERVICE_ERROR come from manageCode, UNDEFINE_ERROR from an unknown server
	 * code or a null reply; the codes below are set by local checks in this class.
	 */
	public static final int SERVICE_ERROR = 31;
	public static final int UNDEFINE_ERROR = 32;
	/**
	 * Set when the server's web service version falls outside the min/max range read from the
	 * suitable-version XML.
	 */
	public static final int SUITABLEVERSION_ERROR = 33;
	/**
	 * Used for a missing logon in downloads and updateUserInfo, while getDTCDetail and
	 * getParameterDetail use NO_LOGIN instead.
	 */
	public static final int LASTOPERATE_ERROR = 34;
	/**
	 * Set when neither the memory card nor the SD card can hold the package size.
	 */
	public static final int MEMORYRW_ERROR = 38;
	public static final int PARSEXML_ERROR = 39;
	public static final int INITPARAMETER_ERROR = 40;
	public static final int CONNECTVCI_ERROR = 41;// getVCIInfo错误
	/**
	 * Also returned by getUserInfo when there is no logon, since that method checks only
	 * logonFlag.
	 */
	public static final int NOINIT_ERROR = 42;
	/**
	 * Replaces NO_ERROR in a VCI check when the newer firmware lies outside the suitable firmware
	 * range.
	 */
	public static final int FWNOSUITABLE_ERROR = 43;
	/**
	 * Set by register and init when either SDSuitableVersion.xml or SDMiddlewareConfig.xml is
	 * missing.
	 */
	public static final int XMLNOFOUND_ERROR = 44;
	/**
	 * Set by init when the certificate file named in the settings cannot be found.
	 */
	public static final int CERTIFICATE_ERROR = 45;
	


	/**
	 * 从Xml配置文件中获取配置信息
	 */
	private static void initFromConfigFile() {
		// A partly filled set of URLs is never reloaded; the condition requires all three to be
		// null.
		if((null == mWebserviceHttpURL) && (null == mWebserviceHttpsURL) && (null == mWebsiteURL)) {

			mWebserviceHttpURL = MiddlewareSettingsManager.getInstance().getWebserviceHttpURL();
			mWebserviceHttpsURL = MiddlewareSettingsManager.getInstance().getWebserviceHttpsURL();
			mWebsiteURL = MiddlewareSettingsManager.getInstance().getWebsiteURL();
		}
	}

	private static void initHttpWebservice() {
		// Built once; a client created by register before init keeps the credentials that were
		// stored at that time.
		if(null == mHttpWebService) {
			mHttpWebService = new CloudWebservice(mWebserviceHttpURL,
					WrapperStatic.locale, userName, password);
		}
	}

	private static void initHttpsWebservice() {
		if(null == mHttpsWebService) {
			mHttpsWebService = new CloudWebservice(mWebserviceHttpsURL,
					WrapperStatic.locale, userName, password);
		}
	}

	/**
	 * 注册用户
	 *
	 * @param username
	 * @param password
	 * @param email
	 * @return
	 */
	public static RegisterResponse register(String username, String password, String email) {
		// register needs neither init nor logon, only the two XML files.
		RegisterResponse response = new RegisterResponse();

		if ((null == username) || (username.length() == 0)
				|| (null == password) || (password.length() == 0)
				|| (null == email) || (email.length() == 0)) {
			// The empty-parameter check returns before any file or network access.
			response.setCode(PARAMETER_ERROR);
			response.setMessage("Some input parameters are null or empty!");
			return response;
		} else if (WrapperUtil.isExistFile(Constants.SUITABLE_VERSION_XML_NAME)
				&& WrapperUtil.isExistFile(Constants.MW_CONFIG_XML_NAME)) {
			//初始化WebService
			initFromConfigFile();
			// Creates the clients without a truststore; init sets it up on these same clients.
			initHttpWebservice();
			initHttpsWebservice();

			CloudResponse cloudResponse;

			//判断兼容性
			IsSDCloudCompatibleResponse isSDCloudCompatible = isSDCloudCompatible();
			if (isSDCloudCompatible.getCode() != NO_ERROR) {
				response.setCode(isSDCloudCompatible.getCode());
				response.setMessage("SDCloud compatibility problem");
			} else {
				cloudResponse = mHttpsWebService.register(username, password, email);
				// The raw success code 1 maps to NO_ERROR; any other code is translated by
				// manageCode and the server message is appended.
				if (cloudResponse.getCode() == WEB_INTERFACE_OK) {
					response.setCode(NO_ERROR);
					response.setMessage("No error");
				} else {
					response.setCode(manageCode(cloudResponse));
					response.setMessage("Error calling register webservice: " + cloudResponse.getMessage());
				}
			}
		} else {
			response.setCode(XMLNOFOUND_ERROR);
			response.setMessage("Configuration XML file(s) has not been found!");
			return response;
		}

		return response;
	}

	/**
	 * 初始化
	 *
	 * @param userName
	 * @param password
	 * @param local
	 * @return
	 */
	public static InitResponse init(String userName, String password, String local) {
		InitResponse response = new InitResponse();
		if ((null == userName) || (userName.length() == 0)
				|| (null == password) || (password.length() == 0)
				|| (null == local) || (local.length() == 0)) {
			response.setCode(INITPARAMETER_ERROR);
			response.setMessage("初始化参数有问题");
			return response;
		} else if (WrapperUtil.isExistFile(Constants.SUITABLE_VERSION_XML_NAME)
				&& WrapperUtil.isExistFile(Constants.MW_CONFIG_XML_NAME)) {

			// Stored before setServiceLogin so that clients it creates receive these credentials.
			CloudWebWrapper.userName = userName;
			CloudWebWrapper.password = password;
			CloudWebWrapper.local = local;

			//初始化WebService
			initFromConfigFile();
			// On a certificate failure initFlag stays false, so a later init runs the full client
			// and truststore setup again.
			if(!setServiceLogin()){
				response.setCode(CERTIFICATE_ERROR);
				return response;
			}
			// Set before the compatibility check, so an incompatible server still leaves the
			// wrapper initialised and init returns that check's code.
			initFlag = true;
			//判断云平台兼容性
			IsSDCloudCompatibleResponse isSDCloudCompatible = isSDCloudCompatible();
			if (isSDCloudCompatible.getCode() == NO_ERROR) {
				response.setCode(NO_ERROR);
			} else {
				response.setCode(isSDCloudCompatible.getCode());
			}

		}
		else {
			// Unlike register, no message is set on this path.
			response.setCode(XMLNOFOUND_ERROR);
		}

		return response;

	}

	/**
	 * 重置Wrapper
	 */
	public static void resetWrapper() {
		// Clears what init set so that the next init rebuilds both clients with new credentials.
		// The URLs and the cached sv are kept. logonFlag is cleared: a new client has no session.
		userName = null;
		password = null;
		local = null;
		mHttpWebService = null;
		mHttpsWebService = null;
		initFlag = false;
		logonFlag = false;
	}



	/**
	 * 初始化WebService并设置证书
	 */
	private static boolean setServiceLogin() {
		boolean returnValue = true;
		// Runs until init has succeeded, on the clients register may already have created. Once
		// initialised, it returns true without touching the truststore.
		if(!initFlag){
			initHttpWebservice();
			initHttpsWebservice();

			//判断证书是否存在
			if (!WrapperUtil.isExistFile(MiddlewareSettingsManager.getInstance().getCertificateName())) {
				returnValue = false;
				return returnValue;
			}

			// 设置证书位置和密码
			String cerPath = EnvironmentUtil.getCerPathString(MiddlewareSettingsManager.getInstance().getCertificateName());
			File cerFile = new File (cerPath);

			if (cerFile.exists()) {
				// Only the HTTPS client gets the truststore; the HTTP client that reads the server
				// version does not.
				mHttpsWebService.setTruststorePath(cerPath);
				mHttpsWebService.setTruststorePassword ("TRUSTSTORE_PASSWORD");
			} else {
				returnValue = false;
				return returnValue;
			}
		}
		return returnValue;
	}

	/**
	 * 检测SmartDiag版本更新
	 *
	 * @param downLoadAll
	 * @param sdversion -- 本地版本号
	 * @return CheckSDUpdateResponse
	 */
	public static CheckSDUpdateResponse checkSDUpdate(String sdversion, boolean downLoadAll) {
		// For SmartDiagCenter the given version must be a decimal integer string, because
		// compareVersion parses it with Integer.parseInt and a non-number throws
		// NumberFormatException.
		return checkSDUpdate(WrapperStatic.SmartDiagCenter, sdversion, downLoadAll);
	}

	/**
	 * 检测SmartDiag版本更新
	 *
	 * @param downLoadAll
	 * @return CheckSDUpdateResponse
	 */
	public static CheckSDUpdateResponse checkSDUpdate(boolean downLoadAll) {
		String sdversion = (String) EnvironmentUtil.getAppVersionInfo().get(APP_VERSION_CODE_ENTRY);

		return checkSDUpdate(WrapperStatic.SmartDiagCenter, sdversion, downLoadAll);
	}

	/**
	 * 检测VCI版本升级
	 *
	 * @param downLoadAll
	 * @return
	 */
	public static CheckVCIUpdateResponse checkVCIUpdate(boolean downLoadAll){
		CheckVCIUpdateResponse response = new CheckVCIUpdateResponse();
		if(initFlag){
			// The firmware version is read from the connected VCI; if that read fails, the cloud
			// is never queried.
			GetVCIInfoResponse getVCIInfo = DiagBusinessLogicWrapper.getVCIInfo();
			if(getVCIInfo.getCode() == NO_ERROR){
				response = checkVCIUpdate(WrapperStatic.VCI, getVCIInfo.getVCIVersion(), downLoadAll);
			}else{
				response.setCode(CONNECTVCI_ERROR);
			}
		}else{
			response.setCode(NOINIT_ERROR);
		}
		return response;
	}

	/**
	 * @param type
	 * @param sdversion
	 * @param downLoadAll
	 * @return
	 */
	private static CheckSDUpdateResponse checkSDUpdate(String type, String sdversion, boolean downLoadAll) {
		CheckSDUpdateResponse response = new CheckSDUpdateResponse();

		// Before init the DTO carries 42, which manageCode has no case for, so the caller sees
		// UNDEFINE_ERROR (32) rather than NOINIT_ERROR.
		response.setDto(getVCIOrSDCloudInfo(type, downLoadAll));
		EnvironmentUtil.log("CloudWebWrapper", "CloudWebWrapper:"+response.getDto(), LogType.INFO);
		if (null != response.getDto()) {
			if (response.getDto().getCode() == WEB_INTERFACE_OK) {
				// Example: local "15" against server "17" gives 15 < 17, so the code is NO_ERROR,
				// meaning an update exists; "17" against "17" gives NO_NEW_VERSION.
				boolean isNewVersion = compareVersion(type, sdversion, response.getDto().getDto().getVersionCode());

				if (isNewVersion) {
					response.setCode(NO_ERROR);
				} else {
					response.setCode(NO_NEW_VERSION);
					response.setMessage("No new version is available!");
				}
			} else {
				response.setCode(manageCode(response.getDto()));
			}
		} else {
			// A null reply from the client ends up here as UNDEFINE_ERROR.
			response.setCode(UNDEFINE_ERROR);
		}

		return response;
	}

	/**
	 * @param type
	 * @param sdversion
	 * @param downLoadAll
	 * @return
	 */
	private static CheckVCIUpdateResponse checkVCIUpdate(String type, String sdversion, boolean downLoadAll){
		CheckVCIUpdateResponse response = new CheckVCIUpdateResponse();
		response.setDto(getVCIOrSDCloudInfo(type, downLoadAll));
		EnvironmentUtil.log("CloudWebWrapper", "CloudWebWrapper:"+response.getDto(), LogType.INFO);
		// Taken once so that the firmware range check below can reuse the server's version.
		VersionDTO versionDTO = null != response.getDto() ? response.getDto().getDto() : null;
		if(null != response.getDto()){			
			if (response.getDto().getCode() == WEB_INTERFACE_OK) {
				boolean isNewVersion = compareVersion(type,sdversion, versionDTO.getVersionCode());
				if (isNewVersion) {
					response.setCode(NO_ERROR);
				} else {
					response.setCode(NO_NEW_VERSION);
					response.setMessage("No new version is available!");
				}
			} else {
				response.setCode(manageCode(response.getDto()));
			}
		}else {
			response.setCode(UNDEFINE_ERROR);
		}
		// Only when a newer firmware exists must the server's version also fit the suitable
		// firmware range; otherwise FWNOSUITABLE_ERROR replaces NO_ERROR.
		if(response.getCode() == NO_ERROR){
			if(!isSDVCICompatible(versionDTO.getVersionCode())){
				response.setCode(FWNOSUITABLE_ERROR);
			}
		}

		return response;
	}

	/**
	 * @param type
	 * @param downLoadAll
	 * @return
	 */
	protected static CloudResponseDTO<VersionDTO> getVCIOrSDCloudInfo(String type, boolean downLoadAll) {
		// Returns the raw server DTO, where success is 1; callers translate it with manageCode.
		CloudResponseDTO<VersionDTO> cloudResponseDTO = null;

		if(initFlag){
			cloudResponseDTO = mHttpsWebService.checkUpdate(type, downLoadAll);
		}else{
			cloudResponseDTO = new CloudResponseDTO<VersionDTO>();
			cloudResponseDTO.setCode(NOINIT_ERROR);
		}

		return cloudResponseDTO;
	}

	/**
	 * 判断VCI固件版本是否在适用范围
	 */
	private static boolean isSDVCICompatible(String versionCode) {
		boolean isSDVCICompatible = false;
		if (null == sv) {
			// A missing min or max in the parsed entry makes every firmware version incompatible.
			sv = new SaxDemo().parserXml("SmartDiagVCI");
		}
		String suitableFirmwareMin = sv.getSuitableFirmwareMin();
		String suitableFirmwareMax = sv.getSuitableFirmwareMax();
		if(null != suitableFirmwareMax && null != suitableFirmwareMin){
			if(WrapperUtil.areVersionsCompatible(versionCode, suitableFirmwareMin, suitableFirmwareMax)){
				isSDVCICompatible = true;
			}else{
				isSDVCICompatible = false;
			}
		}else{
			isSDVCICompatible = false;
		}
		return isSDVCICompatible;
	}

	public static DownloadSDUpdateResponse downloadSDUpdate(CheckSDUpdateResponse checkSDUpdateResponse){
		// The cast holds because SDOrVCIUpdate builds a DownloadSDUpdateResponse for every type
		// other than VCI.
		return (DownloadSDUpdateResponse) SDOrVCIUpdate(WrapperStatic.SmartDiagCenter, checkSDUpdateResponse);
	}

	public static DownloadVCIUpdateResponse downloadVCIUpdate(CheckVCIUpdateResponse checkVCIUpdateResponse){
		return (DownloadVCIUpdateResponse) SDOrVCIUpdate(WrapperStatic.VCI, checkVCIUpdateResponse);
	}

	/**
	 * @param type
	 * @param checkSDUpdateResponse
	 * @return
	 */
	private static DownloadUpdateResponse SDOrVCIUpdate(String type, CheckUpdateResponse checkSDUpdateResponse) {
		// First picks a writable storage location, then copies the path and DTO, then requires
		// init and logon before asking the HTTPS client to download the named version.
		DownloadUpdateResponse response;

		if(type.equals(WrapperStatic.VCI)){
			response = new DownloadVCIUpdateResponse();
		}else{
			response = new DownloadSDUpdateResponse();
		}

		// getPathInfo modifies and returns the same object; it reads the size from the nested
		// VersionDTO, so the check response must carry one.
		checkSDUpdateResponse = getPathInfo(checkSDUpdateResponse);
		//Memory card can't be written.
		if (null == checkSDUpdateResponse.getPath()) {
			response.setCode(MEMORYRW_ERROR);
			return response;
		}

		response.setPath(checkSDUpdateResponse.getPath());
		response.setDto(checkSDUpdateResponse.getDto());

		CloudResponse cloudResponse = null;

		if(initFlag){
			if (checkSDUpdateResponse == null) {
				response.setCode(LASTOPERATE_ERROR);
				return response;
			}
			VersionDTO versionDto = response.getDto().getDto();
			if (logonFlag) {
				// The website URL is set again on every download, just before downVersionInApp.
				mHttpsWebService.setWebSiteUrl(mWebsiteURL);
				// isMemory tells the client whether the path is on the memory card (true) or the
				// SD card (false).
				cloudResponse = mHttpsWebService.downVersionInApp(versionDto.getVersionName(), type,response.getPath(),checkSDUpdateResponse.isMemory());
				EnvironmentUtil.log("SmartDiag-UI", "UIS_update :" + cloudResponse, LogType.INFO);
				if (null != cloudResponse) {
					// The download result goes through manageCode, so a server code of 1 becomes
					// NO_ERROR.
					response.setCode(manageCode(cloudResponse));
					response.setMessage(cloudResponse.getMessage());
				} else {
					response.setCode(UNDEFINE_ERROR);
				}
			}else{
				// A missing logon yields LASTOPERATE_ERROR here, not NO_LOGIN.
				response.setCode(LASTOPERATE_ERROR);
			}
		}else{
			response.setCode(NOINIT_ERROR);
		}
		return response;
	}

	/**
	 * @param checkSDUpdateResponse
	 * @return
	 */
	private static CheckUpdateResponse getPathInfo(CheckUpdateResponse checkSDUpdateResponse) {
		String path = null;
		String memory_path = EnvironmentUtil.getMemoryCardFilePath();
		String sdcard_path = EnvironmentUtil.getSDCardPath();
		// The memory card is preferred; the SD card is tried only if it is present and has room
		// for the package size.
		if (EnvironmentUtil.canWrite(memory_path, checkSDUpdateResponse.getDto().getDto().getSize())) {
			path = memory_path;
			checkSDUpdateResponse.setMemory(true);
			// A trailing slash is appended to the chosen directory; if neither location fits, the
			// path is left untouched and SDOrVCIUpdate treats a null path as MEMORYRW_ERROR.
			checkSDUpdateResponse.setPath(path + "/");
		} else if (EnvironmentUtil.isExternalStorageDirectory()
				&& EnvironmentUtil.canWrite(sdcard_path, checkSDUpdateResponse.getDto().getDto().getSize())) {
			path = sdcard_path;
			checkSDUpdateResponse.setMemory(false);
			checkSDUpdateResponse.setPath(path + "/");
		}
		return checkSDUpdateResponse;
	}

	/**
	 * The app version is compared as an integer, while other types use
	 * WrapperUtil.isServerVersionHigher with the server version first and the local version
	 * second.
	 */
	private static boolean compareVersion(String type, String sdVersion, String serverVersion){
		boolean isNewVersion = false;
		if(type.equals(WrapperStatic.SmartDiagCenter)){
			if (Integer.parseInt(sdVersion) < Integer.parseInt(serverVersion)) {
				isNewVersion =  true;
			}
		}else{
			isNewVersion =  WrapperUtil.isServerVersionHigher(serverVersion, sdVersion);
		}
		return isNewVersion;
	}

	/**
	 * 用户登陆
	 */
	public static LogonResponse logon() {
		LogonResponse response = new LogonResponse();

		if (initFlag) {
			CloudResponse cloudResponse;
			// Uses the credentials stored by init; success in manageCode terms sets logonFlag for
			// the account calls.
			cloudResponse = mHttpsWebService.login(userName, password);

			if (null != cloudResponse) {
				response.setCode(manageCode(cloudResponse));
				response.setMessage(cloudResponse.getMessage());
				if (response.getCode() == NO_ERROR) {
					logonFlag = true;
				}
			} else {
				response.setCode(UNDEFINE_ERROR);
			}
		} else {
			response.setCode(NOINIT_ERROR);
		}

		return response;
	}

	/**
	 * 获取用户信息接口
	 */
	public static GetUserInfoResponse getUserInfo() {
		GetUserInfoResponse response = new GetUserInfoResponse();
		if (logonFlag) {
			// Only logonFlag is checked, so a missing logon is reported as NOINIT_ERROR; the
			// profile is copied even when the code is an error.
			CloudResponseDTO<ProfileDTO> cloudResponseDTO = mHttpsWebService.retrieveProfile(userName);
			if (null != cloudResponseDTO) {
				response.setCode(manageCode(cloudResponseDTO));
				response.setProfile(cloudResponseDTO.getDto());
				response.setMessage(cloudResponseDTO.getMessage());
			} else {
				response.setCode(UNDEFINE_ERROR);
			}

		} else {
			response.setCode(NOINIT_ERROR);
		}
		return response;
	}

	/**
	 * 更新用户信息接口
	 *
	 * @param firstName
	 * @param lastName
	 * @param email
	 * @param date
	 * @param phone
	 * @param gender
	 * @param address
	 * @return
	 */
	public static UpdateUserInfoResponse updateUserInfo(String firstName, String lastName, String email, Date date,
			String phone, String gender, String address) {
		UpdateUserInfoResponse response = new UpdateUserInfoResponse();

		if (initFlag) {
			if (logonFlag) {
				// Example: "m" passes as GENDER_MALE, while "X" or null gives PARAMETER_ERROR
				// without any network call.
				if ((gender == null)
						|| !(gender.equalsIgnoreCase(GENDER_MALE) || gender.equalsIgnoreCase(GENDER_FEMALE) || gender
								.equalsIgnoreCase(GENDER_UNKNOWN))) {
					response.setCode(PARAMETER_ERROR);
				} else {

					CloudResponse cloudResponse = mHttpsWebService.modifyProfile(firstName, lastName, email, date,
							gender, address, userName, phone);
					if (null != cloudResponse) {
						response.setCode(manageCode(cloudResponse));
						response.setMessage(cloudResponse.getMessage());
					} else {
						response.setCode(UNDEFINE_ERROR);
					}
				}
			} else {
				response.setCode(LASTOPERATE_ERROR);
				response.setMessage("请先登录");
			}
		} else {
			response.setCode(NOINIT_ERROR);
		}
		return response;
	}

	/**
	 * 获取DTC详细信息
	 *
	 * @param dtcCode
	 * @return
	 */
	public static GetDTCDetailResponse getDTCDetail(String dtcCode) {
		GetDTCDetailResponse response = new GetDTCDetailResponse();
		if (initFlag) {
			if (logonFlag) {
				// The DTC code is sent unchecked; whatever code the server returns is translated
				// by manageCode.
				CloudResponseDTO<DtcDTO> cloudResponseDTO = mHttpsWebService.retrieveDtc(dtcCode);
				if (null != cloudResponseDTO) {
					response.setCode(manageCode(cloudResponseDTO));
					response.setMessage(cloudResponseDTO.getMessage());
					response.setDtcDTO(cloudResponseDTO.getDto());
				} else {
					response.setCode(UNDEFINE_ERROR);
				}
			} else {
				response.setCode(NO_LOGIN);
				response.setMessage("请先登录");
			}
		} else {
			response.setCode(NOINIT_ERROR);
		}
		return response;
	}

	public static GetParameterDetailResponse getParameterDetail(String paramName) {
		GetParameterDetailResponse response = new GetParameterDetailResponse();
		if (initFlag) {
			if (logonFlag) {
				// Same flow as getDTCDetail, with the parameter name sent unchecked.
				CloudResponseDTO<ParameterDTO> cloudResponseDTO = mHttpsWebService.retrieveParameter(paramName);
				if (cloudResponseDTO != null) {
					response.setCode(manageCode(cloudResponseDTO));
					response.setMessage(cloudResponseDTO.getMessage());
					response.setParamDTO(cloudResponseDTO.getDto());
				} else {
					response.setCode(UNDEFINE_ERROR);
				}
			} else {
				response.setCode(NO_LOGIN);
				response.setMessage("请先登录");
			}
		} else {
			response.setCode(NOINIT_ERROR);
		}
		return response;
	}

	public static GetMaintainInfoResponse getMaintainInfo() {

		GetMaintainInfoResponse response = new GetMaintainInfoResponse();
		return response;
	}

	/**
	 * 管理代码
	 */
	private static int manageCode(CloudResponse cloudResponse) {
		// Maps server codes to wrapper codes; the shared account and validation codes pass through
		// with the same value, and network failures are folded together.
		int code = NO_ERROR;
		switch (cloudResponse.getCode()) {
		// The success code 1 becomes NO_ERROR (0).
		case WEB_INTERFACE_OK:
			code = NO_ERROR;
			break;
		case USERNAME_NULL:
			code = USERNAME_NULL;
			break;
		case PASSWORD_NULL:
			code = PASSWORD_NULL;
			break;
		case EMAIL_NULL:
			code = EMAIL_NULL;
			break;
		case USERNAME_LENGTH_WRONG:
			code = USERNAME_LENGTH_WRONG;
			break;
		case PASSWORD_LENGTH_WRONG:
			code = PASSWORD_LENGTH_WRONG;
			break;
		case EMAIL_FORMAT_WRONG:
			code = EMAIL_FORMAT_WRONG;
			break;
		case NO_LOGIN:
			code = NO_LOGIN;
			break;
		case OLD_PASSWORD_NULL:
			code = OLD_PASSWORD_NULL;
			break;
		case REGISTER_FAILURE:
			code = REGISTER_FAILURE;
			break;
		case USERNAME_EXIST:
			code = USERNAME_EXIST;
			break;
		case UPDATE_PROFILE_FAILURE:
			code = UPDATE_PROFILE_FAILURE;
			break;
		case OLD_PASSWORD_NOCORRECT:
			code = OLD_PASSWORD_NOCORRECT;
			break;
		case UPDATE_PASSWORD_FAILURE:
			code = UPDATE_PASSWORD_FAILURE;
			break;
		case PASSWORD_FIND_EMAIL_FAILURE:
			code = PASSWORD_FIND_EMAIL_FAILURE;
			break;
		case DELETE_ACCOUNT_FAILURE:
			code = DELETE_ACCOUNT_FAILURE;
			break;
		case NO_VERSION:
			code = NO_VERSION;
			break;
		case NO_NEW_VERSION:
			code = NO_NEW_VERSION;
			break;
		case DOWNLOAD_FAILURE:
			code = DOWNLOAD_FAILURE;
			break;
		case PASSWORD_ERROR:
			code = PASSWORD_ERROR;
			break;
		case NO_ACTIVE:
			code = NO_ACTIVE;
			break;
		case USERNAME_NO_EXIST:
			code = USERNAME_NO_EXIST;
			break;
		case APP_NAME_NULL:
			code = APP_NAME_NULL;
			break;
		case VERSION_NAME_NULL:
			code = VERSION_NAME_NULL;
			break;
		case PARAM_NAME_NULL:
			code = PARAM_NAME_NULL;
			break;
		case DTC_CODE_NULL:
			code = DTC_CODE_NULL;
			break;
		// HTTP statuses: 400, 404, 408 and 500 become NETWORK_ERROR, and 401 becomes
		// SERVICE_ERROR.
		case BAD_REQUEST:
			code = NETWORK_ERROR;
			break;
		case UNAUTHORIZED:
			code = SERVICE_ERROR;
			break;
		case NOT_FOUND:
			code = NETWORK_ERROR;
			break;
		case REQUEST_TIMEOUT:
			code = NETWORK_ERROR;
			break;
		case ERROR_INTERNAL:
			code = NETWORK_ERROR;
			break;
		case ERROR_CONNECTION:
			code = SERVICE_ERROR;
			break;
		case ERROR_COMMUNICATION:
			code = SERVICE_ERROR;
			break;

		// Anything without a case falls here, for example 10 (OTHER_ERROR_MESSAGE), 28
		// (PARAMETER_ERROR) or 42 (NOINIT_ERROR), which all become 32.
		default:
			code = UNDEFINE_ERROR;
			break;
		}

		return code;

	}

	public static IsSDCloudCompatibleResponse isSDCloudCompatible() {
		IsSDCloudCompatibleResponse response = new IsSDCloudCompatibleResponse();
		// This local variable hides the static cache; the cloud entry is reparsed on every call
		// and the cached VCI entry is left untouched.
		SuitableVersion sv = null;

		//判断适用版本是否存在
		sv = saxDemo.parserXml("SmartDiagCloud");

		// A missing bound returns PARSEXML_ERROR before any network call, with no version fields
		// set on the response.
		if (null ==  sv.getSuitableWebserviceMin() || null == sv.getSuitableWebserviceMax()) {
			response.setCode(PARSEXML_ERROR);
			return response;
		} else {
			// mHttpWebService must already exist, which register and init ensure before calling
			// this method.
			CloudResponseDTO<SDCloudDTO> cloudResponseDTO = mHttpWebService.getSDCoudInfo();
			String webServiceVersion = "";
			if(null != cloudResponseDTO && cloudResponseDTO.getCode() == WEB_INTERFACE_OK){
				SDCloudDTO sdCloudDTO = cloudResponseDTO.getDto();
				webServiceVersion = sdCloudDTO.getWebSeviceVersion();

				//判断WebService是否在适用范围
				if(webServiceVersion.length() > 1 && WrapperUtil.areVersionsCompatible(webServiceVersion, sv.getSuitableWebserviceMin(), sv.getSuitableWebserviceMax())){
					response.setCode(NO_ERROR);
				}else{
					response.setCode(SUITABLEVERSION_ERROR);
				}
			}else{
				// A null reply gives UNDEFINE_ERROR; any other reply code goes through manageCode.
				response.setCode(null != cloudResponseDTO ? manageCode(cloudResponseDTO) : UNDEFINE_ERROR);
			}


			// Filled after every server query, with "" when the server did not answer with code 1.
			response.setCurWebVersion(webServiceVersion);
			response.setSuitableWebMax(sv.getSuitableWebserviceMax());
			response.setSuitableWebMin(sv.getSuitableWebserviceMin());
		}

		return response;
	}

}
