/*
 * Stand-in for the maker's cloud web service client library (absent) and for the cloud service
 * behind it, which can't be had. The service runs here in process, with no network: accounts are
 * held while the process runs (shared by every client), and the update catalogue, its packages,
 * the trouble-code and parameter descriptions and the service's own version are read from its
 * data files in the classpath folder cloudservice/.
 */
package cn.com.velrezo.cloudwebservice;

import cn.com.velrezo.dto.CloudResponse;
import cn.com.velrezo.dto.CloudResponseDTO;
import cn.com.velrezo.dto.DtcDTO;
import cn.com.velrezo.dto.ParameterDTO;
import cn.com.velrezo.dto.ProfileDTO;
import cn.com.velrezo.dto.SDCloudDTO;
import cn.com.velrezo.dto.VersionDTO;
import cn.com.velrezo.environment.EnvironmentUtil;
import cn.com.velrezo.environment.LogType;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.sql.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * One client of the cloud service. Each client keeps its own session: the calls about the user,
 * the descriptions and the downloads need a login through the same client.
 */
public class CloudWebservice {
	/* Codes of the service */
	private static final int OK = 1;
	private static final int USERNAME_NULL = 2;
	private static final int PASSWORD_NULL = 3;
	private static final int EMAIL_NULL = 4;
	private static final int USERNAME_LENGTH_WRONG = 5;
	private static final int PASSWORD_LENGTH_WRONG = 6;
	private static final int EMAIL_FORMAT_WRONG = 7;
	private static final int NO_LOGIN = 8;
	private static final int APP_NAME_NULL = 11;
	private static final int VERSION_NAME_NULL = 12;
	private static final int PARAM_NAME_NULL = 13;
	private static final int DTC_CODE_NULL = 14;
	private static final int USERNAME_EXIST = 16;
	private static final int NO_VERSION = 22;
	private static final int DOWNLOAD_FAILURE = 24;
	private static final int PASSWORD_ERROR = 25;
	private static final int USERNAME_NO_EXIST = 27;
	/** Folder of the service's data files in the classpath */
	private static final String DATA = "cloudservice/";
	/** Start of every download address (13 characters), followed by the package's file name */
	private static final String DOWN_URL = "/downVersion/";
	private static final String EMAIL_PATTERN = "[^@\\s]+@[^@\\s]+\\.[^@\\s]+";

	/** Accounts of the service: passwords and profiles by user name */
	private static final Map<String, String> mPasswords = new HashMap<String, String>();
	private static final Map<String, ProfileDTO> mProfiles = new HashMap<String, ProfileDTO>();

	private final String mUrl;
	/** Kept for the HTTPS connection, which the in-process service does not open */
	private String mTruststorePath;
	private String mTruststorePassword;
	private String mWebSiteUrl;
	/** User logged in through this client, or null */
	private String mSessionUser;

	/**
	 * @param url address of the service
	 * @param locale language of the client (the descriptions exist in English only)
	 * @param userName user of the client; each call names its own
	 * @param password password of the client; login takes its own
	 */
	public CloudWebservice(String url, String locale, String userName, String password) {
		mUrl = url;
	}

	public void setTruststorePath(String path) {
		mTruststorePath = path;
	}

	public void setTruststorePassword(String password) {
		mTruststorePassword = password;
	}

	/**
	 * @param url address of the web site that the download addresses are relative to
	 */
	public void setWebSiteUrl(String url) {
		mWebSiteUrl = url;
	}

	/**
	 * Opens an account: user name 3-32 characters, password 6-32 characters, a valid email.
	 */
	public CloudResponse register(String userName, String password, String email) {
		int code = checkAccountFields(userName, password);
		if (code == OK) {
			if (isEmpty(email)) {
				code = EMAIL_NULL;
			} else if (userName.length() < 3 || userName.length() > 32) {
				code = USERNAME_LENGTH_WRONG;
			} else if (password.length() < 6 || password.length() > 32) {
				code = PASSWORD_LENGTH_WRONG;
			} else if (!email.matches(EMAIL_PATTERN)) {
				code = EMAIL_FORMAT_WRONG;
			}
		}
		synchronized (mPasswords) {
			if (code == OK && mPasswords.containsKey(userName)) {
				code = USERNAME_EXIST;
			} else if (code == OK) {
				mPasswords.put(userName, password);
				mProfiles.put(userName, new ProfileDTO(userName, email, null, null, null, null, null, null));
			}
		}
		return answer(new CloudResponse(), code, "register " + userName);
	}

	/**
	 * Opens the session of this client for the user.
	 */
	public CloudResponse login(String userName, String password) {
		int code = checkAccountFields(userName, password);
		synchronized (mPasswords) {
			if (code == OK && !mPasswords.containsKey(userName)) {
				code = USERNAME_NO_EXIST;
			} else if (code == OK && !mPasswords.get(userName).equals(password)) {
				code = PASSWORD_ERROR;
			}
		}
		if (code == OK) {
			mSessionUser = userName;
		}
		return answer(new CloudResponse(), code, "login " + userName);
	}

	public CloudResponseDTO<ProfileDTO> retrieveProfile(String userName) {
		CloudResponseDTO<ProfileDTO> response = new CloudResponseDTO<ProfileDTO>();
		int code = isEmpty(userName) ? USERNAME_NULL : checkSession(userName);
		if (code == OK) {
			synchronized (mPasswords) {
				response.setDto(mProfiles.get(userName));
			}
		}
		return answer(response, code, "retrieveProfile " + userName);
	}

	/**
	 * Replaces the profile of the logged-in user; the email must stay valid.
	 */
	public CloudResponse modifyProfile(String firstName, String lastName, String email, Date birthday,
			String gender, String address, String userName, String phone) {
		int code = isEmpty(userName) ? USERNAME_NULL : checkSession(userName);
		if (code == OK && isEmpty(email)) {
			code = EMAIL_NULL;
		} else if (code == OK && !email.matches(EMAIL_PATTERN)) {
			code = EMAIL_FORMAT_WRONG;
		}
		if (code == OK) {
			synchronized (mPasswords) {
				mProfiles.put(userName, new ProfileDTO(userName, email, firstName, lastName, birthday, phone,
						gender, address));
			}
		}
		return answer(new CloudResponse(), code, "modifyProfile " + userName);
	}

	/**
	 * Newest package of the type (SmartDiagCenter or VCI) in the catalogue.
	 *
	 * @param downLoadAll true for full packages only, false to also take patch packages
	 */
	public CloudResponseDTO<VersionDTO> checkUpdate(String type, boolean downLoadAll) {
		CloudResponseDTO<VersionDTO> response = new CloudResponseDTO<VersionDTO>();
		String[] entry = findPackage(type, downLoadAll, null);
		byte[] content = entry == null ? null : readData("packages/" + entry[4]);
		if (content != null) {
			response.setDto(new VersionDTO(entry[2], entry[1], content.length, DOWN_URL + entry[4]));
		}
		return answer(response, isEmpty(type) ? APP_NAME_NULL : content == null ? NO_VERSION : OK,
				"checkUpdate " + type);
	}

	/**
	 * Downloads a package of the catalogue to the folder path (ending with a separator), under the
	 * file name its download address ends with.
	 *
	 * @param isMemory whether path lies in the internal memory (nothing changes here)
	 */
	public CloudResponse downVersionInApp(String versionName, String type, String path, boolean isMemory) {
		int code = mSessionUser == null ? NO_LOGIN : isEmpty(versionName) ? VERSION_NAME_NULL : NO_VERSION;
		String[] entry = code == NO_VERSION ? findPackage(type, false, versionName) : null;
		byte[] content = entry == null ? null : readData("packages/" + entry[4]);
		if (content != null) {
			code = DOWNLOAD_FAILURE;
			try {
				OutputStream out = new FileOutputStream(path + entry[4]);
				out.write(content);
				out.close();
				code = OK;
			} catch (IOException e) {
				EnvironmentUtil.log("SDMiddleware", "CloudWebservice: cannot write " + path + entry[4], LogType.ERROR, e);
			}
		}
		return answer(new CloudResponse(), code, "download " + versionName + " from " + mWebSiteUrl + " to " + path);
	}

	public CloudResponseDTO<DtcDTO> retrieveDtc(String dtcCode) {
		CloudResponseDTO<DtcDTO> response = new CloudResponseDTO<DtcDTO>();
		String description = isEmpty(dtcCode) ? null : readProperties("dtc.properties").getProperty(dtcCode.toUpperCase());
		if (description != null) {
			response.setDto(new DtcDTO(dtcCode.toUpperCase(), description));
		}
		return answer(response, mSessionUser == null ? NO_LOGIN : description == null ? DTC_CODE_NULL : OK,
				"retrieveDtc " + dtcCode);
	}

	public CloudResponseDTO<ParameterDTO> retrieveParameter(String paramName) {
		CloudResponseDTO<ParameterDTO> response = new CloudResponseDTO<ParameterDTO>();
		String description = isEmpty(paramName) ? null : readProperties("parameters.properties").getProperty(paramName);
		if (description != null) {
			response.setDto(new ParameterDTO(paramName, description));
		}
		return answer(response, mSessionUser == null ? NO_LOGIN : description == null ? PARAM_NAME_NULL : OK,
				"retrieveParameter " + paramName);
	}

	/**
	 * The service's own version, which needs no login.
	 */
	public CloudResponseDTO<SDCloudDTO> getSDCoudInfo() {
		CloudResponseDTO<SDCloudDTO> response = new CloudResponseDTO<SDCloudDTO>();
		String version = readProperties("service.properties").getProperty("webServiceVersion");
		if (version != null) {
			response.setDto(new SDCloudDTO(version));
		}
		return answer(response, version == null ? NO_VERSION : OK, "getSDCoudInfo");
	}

	/**
	 * @return OK, or the code of the first of user name and password that is null or empty
	 */
	private static int checkAccountFields(String userName, String password) {
		return isEmpty(userName) ? USERNAME_NULL : isEmpty(password) ? PASSWORD_NULL : OK;
	}

	/**
	 * @return OK when the user is logged in through this client, NO_LOGIN otherwise
	 */
	private int checkSession(String userName) {
		return userName.equals(mSessionUser) ? OK : NO_LOGIN;
	}

	private static boolean isEmpty(String value) {
		return value == null || value.trim().length() == 0;
	}

	private <T extends CloudResponse> T answer(T response, int code, String request) {
		response.setCode(code);
		response.setMessage(code == OK ? "OK" : "Request refused with code " + code);
		EnvironmentUtil.log("SDMiddleware", "CloudWebservice " + mUrl + ": " + request + " -> " + code,
				code == OK ? LogType.INFO : LogType.WARN);
		return response;
	}

	/**
	 * Looks through the catalogue (cloudservice/catalogue.txt, oldest version first; each line:
	 * type;version code;version name;full or patch;package file name).
	 *
	 * @param fullOnly true to skip patch packages
	 * @param versionName version asked for, or null for any
	 * @return the newest matching line split into its five fields, or null
	 */
	private static String[] findPackage(String type, boolean fullOnly, String versionName) {
		byte[] content = readData("catalogue.txt");
		String[] found = null;
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(
					content == null ? new byte[0] : content), "UTF-8"));
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				String[] entry = line.trim().split(";");
				if (entry.length == 5 && entry[0].equals(type) && (!fullOnly || entry[3].equals("full"))
						&& (versionName == null || entry[2].equals(versionName))) {
					found = entry;
				}
			}
		} catch (IOException e) {
			EnvironmentUtil.log("SDMiddleware", "CloudWebservice: cannot read the catalogue", LogType.ERROR, e);
		}
		return found;
	}

	private static Properties readProperties(String name) {
		Properties properties = new Properties();
		byte[] content = readData(name);
		try {
			if (content != null) {
				properties.load(new InputStreamReader(new ByteArrayInputStream(content), "UTF-8"));
			}
		} catch (IOException e) {
			EnvironmentUtil.log("SDMiddleware", "CloudWebservice: cannot read " + name, LogType.ERROR, e);
		}
		return properties;
	}

	/**
	 * @return the content of a data file of the service, or null when it is missing
	 */
	private static byte[] readData(String name) {
		InputStream in = CloudWebservice.class.getClassLoader().getResourceAsStream(DATA + name);
		if (in == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		try {
			for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
				out.write(buffer, 0, n);
			}
			in.close();
		} catch (IOException e) {
			EnvironmentUtil.log("SDMiddleware", "CloudWebservice: cannot read " + name, LogType.ERROR, e);
			return null;
		}
		return out.toByteArray();
	}
}
