/*
 * Stand-in for the maker's dictionary library (absent), which gives the sentence for a dictionary
 * label in the app's language. Here each language's dictionary is an asset of the main code,
 * dictionary/<language>.properties (UTF-8, label=sentence); a language without one uses English.
 */
package cn.com.velrezo.businesslogic.util;

import cn.com.velrezo.environment.EnvironmentUtil;
import cn.com.velrezo.environment.LogType;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class SDDictWrapper {

	/**
	 * The language whose dictionary is used when the asked language has none.
	 */
	private static final String DEFAULT_LANGUAGE = "en";

	/**
	 * The dictionary of the current language, at first the machine's.
	 */
	private static Properties mDictionary = load(EnvironmentUtil.getCurrentLanguage());

	/**
	 * @param language language code, such as "en"
	 */
	public static synchronized void setCurrentLanguage(String language) {
		mDictionary = load(language);
	}

	/**
	 * @param label dictionary label, such as "@P2-VIN"
	 * @return the sentence for the label in the current language, the label itself when the
	 *         dictionary has no such label, or null for a null label
	 */
	public static synchronized String GetSentence(String label) {
		if (label == null) {
			return null;
		}
		return mDictionary.getProperty(label, label);
	}

	/**
	 * Reads the dictionary of a language, or the English one when the language has none.
	 */
	private static Properties load(String language) {
		Properties dictionary = new Properties();
		InputStream in = EnvironmentUtil.getAssetsInputStream("dictionary/" + language + ".properties");
		if (in == null) {
			EnvironmentUtil.log("SDMiddleware", "SDDictWrapper: no dictionary for language " + language
					+ ", using " + DEFAULT_LANGUAGE, LogType.INFO);
			in = EnvironmentUtil.getAssetsInputStream("dictionary/" + DEFAULT_LANGUAGE + ".properties");
		}
		if (in == null) {
			EnvironmentUtil.log("SDMiddleware", "SDDictWrapper: no dictionary found", LogType.ERROR);
			return dictionary;
		}
		try {
			dictionary.load(new InputStreamReader(in, "UTF-8"));
			in.close();
		} catch (IOException e) {
			EnvironmentUtil.log("SDMiddleware", "SDDictWrapper: could not read the dictionary", LogType.ERROR, e);
		}
		return dictionary;
	}
}
