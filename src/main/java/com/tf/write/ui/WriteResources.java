package com.tf.write.ui;

import com.tf.common.i18n.LocaleProvider;
import com.tf.common.util.DialogInfo;

import java.util.Locale;

public class WriteResources {
	//=======================//
	// Constants
	//=======================//
	// Default Type Value ( Depend on Locales )
	public static final int RULER_UNIT				= 0;
	public static final int PAPER_TYPE				= 1;
	public static final int TYPOGRAPHY_TAB			= 2;
	public static final int NO_LINE_BREAK_BEFORE	= 3;
	public static final int NO_LINE_BREAK_AFTER		= 4;

	//=======================//
	// Attribute
	//=======================//
	private static DialogInfo resourceBundle;
	private static DialogInfo dialogResourceBundle;

	//=======================//
	// Loading
	//=======================//
	/**
	 *	Reads text labels of UI from resource in each Locale
	 */
	public static boolean loadResources() {
		return loadResourcesFor(LocaleProvider.getLocale());
	}

	/**
	 * Both bundles are loaded for the same locale. On failure false is returned, and a bundle
	 * assigned before the exception stays set.
	 */
	public static boolean loadResourcesFor(Locale locale) {
		try {
			resourceBundle = DialogInfo.getBundle("com.tf.write.ui.resource.WriteResource", locale, WriteResources.class.getClassLoader());
			dialogResourceBundle = DialogInfo.getBundle("com.tf.write.ui.resource.WriteDialogResource", locale, WriteResources.class.getClassLoader());
		} catch (Exception e) {
			return false;
		}

		return true;
	}

	public static DialogInfo getDialogResources() {
		return dialogResourceBundle;
	}
	//=======================//
	// Public Methods
	//=======================//
	/**
	 *	Gets the string array stored under the given key.
	 */
	public static String[] getStringArray(String key) {
		return resourceBundle.getStringArray(key);
	}

	/**
	 *	Gets a String table.
	 *	The value is split into rows and columns by the "^" and "|" delimiters.
	 */
	public static String[][] getStringTable(String key) {
		return resourceBundle.getStringTable(key, "^", "|");
	}


	/**
	 * Trailing and leading whitespace is removed from every value; a null key goes to the main
	 * bundle.
	 */
	public static String getString(String key) {
		// IDS_ : Dialog String. Other keys are read from the main resource.
		if (key != null && key.startsWith("IDS_")) {
			return dialogResourceBundle.getString(key).trim();
		}
		return resourceBundle.getString(key).trim();
	}

	/**
	 *	Returns default integer value. Default value depends on Locale.
	 */
	public static int getDefaultInt(int type) {
		String key = getDefaultKey(type);
		if (key == null) {
			return 0;
		}

		// Any string that is not one of the names listed below yields 0, and so do types without a
		// case such as TYPOGRAPHY_TAB.
		String value = getString(key);
		if (value == null) {
			return 0;
		}

		switch(type) {
			case RULER_UNIT :
				if 		(value.equalsIgnoreCase("point"))			return 1;
				else if (value.equalsIgnoreCase("mm"))				return 2;
				else if (value.equalsIgnoreCase("cm") ||
					value.equalsIgnoreCase("centimeter"))			return 3;
				else if (value.equalsIgnoreCase("inch"))			return 4;
				else if (value.equalsIgnoreCase("pixel"))			return 5;
				break;
			case PAPER_TYPE :
				// Letter maps to 1 and A4 to 9; the other paper names are not recognised.
				if		(value.equalsIgnoreCase("Letter"))			return 1;
				else if (value.equalsIgnoreCase("A4"))				return 9;
				break;
			default : break;
		}

		return 0;
	}

	//=======================//
	// Private Methods
	//=======================//
	private static String getDefaultKey(int type) {
		switch(type) {
			case RULER_UNIT              : return "ID_DEFAULT_RULER_UNIT";
			case PAPER_TYPE              : return "ID_DEFAULT_PAPER_TYPE";
			case TYPOGRAPHY_TAB          : return "ID_DEFAULT_ENABLE_TYPOGRAPHY_TAB";
			case NO_LINE_BREAK_BEFORE    : return "ID_DEFAULT_NO_LINE_BREAK_BEFORE";
			case NO_LINE_BREAK_AFTER     : return "ID_DEFAULT_NO_LINE_BREAK_AFTER";
			default     : return null;
		}
	}

}
