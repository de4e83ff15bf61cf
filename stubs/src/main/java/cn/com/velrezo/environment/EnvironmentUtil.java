/*
 * Stand-in for the maker's environment library (absent), which on the phone wraps the Android
 * context: logging, the app's assets, storage folders, the app's version and the language. Here
 * the assets are classpath resources, the storage folders are folders of this machine and the
 * app's version and the language come from settings (see README).
 */
package cn.com.velrezo.environment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class EnvironmentUtil {

	/**
	 * Writes a line to the console: errors to the error stream, the rest to the output stream.
	 */
	public static void log(String tag, String message, LogType type) {
		log(tag, message, type, null);
	}

	public static void log(String tag, String message, LogType type, Throwable throwable) {
		String line = type + "/" + tag + ": " + message + (throwable == null ? "" : " (" + throwable + ")");
		if (type == LogType.ERROR) {
			System.err.println(line);
		} else {
			System.out.println(line);
		}
	}

	/**
	 * @param fileName asset name, relative to the root of the assets
	 * @return the asset's content, or null when there is no such asset
	 */
	public static InputStream getAssetsInputStream(String fileName) {
		if (fileName == null) {
			return null;
		}
		return EnvironmentUtil.class.getClassLoader().getResourceAsStream(fileName);
	}

	/**
	 * @param fileName name of a certificate asset
	 * @return the path of a file holding the asset (copied out when the asset is packed), or null
	 *         when there is no such asset
	 */
	public static String getCerPathString(String fileName) {
		URL url = fileName == null ? null : EnvironmentUtil.class.getClassLoader().getResource(fileName);
		if (url == null) {
			return null;
		}
		if ("file".equals(url.getProtocol())) {
			return new File(url.getPath()).getPath();
		}
		File copy = new File(getStorageRoot(), fileName);
		InputStream in = getAssetsInputStream(fileName);
		try {
			copy.getParentFile().mkdirs();
			Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
			in.close();
		} catch (IOException e) {
			log("SDMiddleware", "EnvironmentUtil: could not copy asset " + fileName, LogType.ERROR, e);
			return null;
		}
		return copy.getPath();
	}

	/**
	 * @return the folder standing for the phone's internal memory
	 */
	public static String getMemoryCardFilePath() {
		return new File(getStorageRoot(), "memory").getPath();
	}

	/**
	 * @return the folder standing for the phone's external SD card
	 */
	public static String getSDCardPath() {
		return new File(getStorageRoot(), "sdcard").getPath();
	}

	/**
	 * @return true when the external storage folder exists or can be made
	 */
	public static boolean isExternalStorageDirectory() {
		File sdcard = new File(getSDCardPath());
		return sdcard.isDirectory() || sdcard.mkdirs();
	}

	/**
	 * @param path folder to write into (made when missing)
	 * @param size number of bytes to write
	 * @return true when the folder is writable and has room for size bytes
	 */
	public static boolean canWrite(String path, long size) {
		if (path == null) {
			return false;
		}
		File folder = new File(path);
		if (!folder.isDirectory() && !folder.mkdirs()) {
			return false;
		}
		return folder.canWrite() && folder.getUsableSpace() >= size;
	}

	/**
	 * @return the host app's "versionCode" and "versionName"
	 */
	public static Map<String, Object> getAppVersionInfo() {
		Map<String, Object> info = new HashMap<String, Object>();
		info.put("versionCode", System.getProperty("smartdiag.app.versionCode", "1"));
		info.put("versionName", System.getProperty("smartdiag.app.versionName", "1.0"));
		return info;
	}

	/**
	 * @return the language of the machine, such as "en"
	 */
	public static String getCurrentLanguage() {
		return Locale.getDefault().getLanguage();
	}

	/**
	 * @return the language and country of the machine, such as "en_US"
	 */
	public static String getCurrentLanguageAndCountryCode() {
		return Locale.getDefault().toString();
	}

	/**
	 * The storage folder: the setting smartdiag.storage, else smartdiag under the temporary folder.
	 */
	private static File getStorageRoot() {
		return new File(System.getProperty("smartdiag.storage",
				new File(System.getProperty("java.io.tmpdir"), "smartdiag").getPath()));
	}
}
