/*
 * Loads two resource bundles, a main one and a dialog one, into static fields, and serves strings,
 * string arrays and tables from them. initResources must run first; it gets the class loader
 * through resourceOwnerClass, which is loaded by name once and cached. getString picks the bundle
 * by key prefix, and getDefaultSetting maps a default key's text to a small integer code.
 */
package com.tf.write.ui;

import com.tf.common.i18n.LocaleProvider;
import com.tf.common.util.DialogInfo;

import java.util.Locale;

/** 위지 리소스 관련 */
public class WriteResources2 {

    /**
     * The type numbers getDefaultSetting and getDefaultKey accept; each maps to one ID_DEFAULT
     * key.
     */
    public static final int RULER_UNIT = 0;
    public static final int PAPER_TYPE = 1;
    public static final int ENABLE_TYPOGRAPHY_TAB = 2;
    public static final int NO_LINE_BREAK_BEFORE = 3;
    public static final int NO_LINE_BREAK_AFTER = 4;

    private static DialogInfo writeResource;    // 위지 리소스
    private static DialogInfo writeDialogResource; // 다이얼로그 리소스 

    /**
     * Both bundles load with the current locale. Callers must use this before any getter, or the
     * getters dereference null fields.
     */
    public static boolean initResources() {
        return initResources(LocaleProvider.getLocale());
    }
    
    /**
     * Returns false on any exception; if the first load succeeds and the second fails, the main
     * bundle is already replaced while the dialog bundle keeps its earlier value.
     */
    public static boolean initResources(Locale locale) {
        try {
        	// The owner class is loaded only on the first call and reused after that; both loads
        	// use that class's loader.
        	writeResource = DialogInfo.load("com.tf.write.ui.resource.WriteResource", 
        			locale, (resourceOwnerClass != null ? resourceOwnerClass : (resourceOwnerClass = loadClass("com.tf.write.ui.WriteResources2"))).getClassLoader());
        	writeDialogResource = DialogInfo.load("com.tf.write.ui.resource.WriteDialogResource",
        			locale, (resourceOwnerClass != null ? resourceOwnerClass : (resourceOwnerClass = loadClass("com.tf.write.ui.WriteResources2"))).getClassLoader());
        	
            return true;
        }catch(Exception e) {
            return false;
        }
    }

    /**
     * 위지다이얼로그 리소스를 반환한다.
     * 
     * @return Returns the dialogResource.
     */
    public static DialogInfo getDialogResource() {
        return writeDialogResource;
    }
    
    /** The dialog bundle, under the name the dialogs ask for it by. */
    public static DialogInfo getResources() {
        return writeDialogResource;
    }

    public static String[] getStrings(String key) {
        return writeResource.getStringArray(key);
    }

    public static String[] getStringArray(String key) {
        return getStrings(key);
    }
    
    public static String[][] getTable(String key) {
        // Splits table entries using "^" and "|" as separators.
        return writeResource.getTable(key, "^", "|");
    }

    public static String getString(String key) {
    	// Keys with the "IDS_" prefix are read from the dialog bundle and all other keys from the
    	// main bundle. Both results are trimmed, so a null value would throw here.
    	if(key!=null && key.startsWith("IDS_")) {
    		// A null key skips this branch and is looked up in the main bundle.
    		return writeDialogResource.getString(key).trim();
    	}else {
    		return writeResource.getString(key).trim();
    	}
    }
    
    /**
     * 리소스 파일에 있는 default 값들을 int 값으로 리턴한다.
     */
    public static int getDefaultSetting(int type) {
        // Types outside 0 to 4 have no key and give 0 without reading a bundle.
        String key = getDefaultKey(type);
        if (key == null) return 0;
        
        String value = getString(key);
        if (value == null) {
            return 0;
        }
        
        // Returns 0 for any unrecognized value. The typography and line-break types have no case
        // here, so they always return 0.
        switch (type) {
            case RULER_UNIT:
                // Case is ignored, so "CM" and "Centimeter" both give 3; an unmatched value such
                // as "feet" reaches the break and gives 0.
                if (value.equalsIgnoreCase("point"))      //$NON-NLS-1$
                    return 1;
                else if (value.equalsIgnoreCase("mm"))    //$NON-NLS-1$
                    return 2;
                else if (value.equalsIgnoreCase("cm") ||  //$NON-NLS-1$
                         value.equalsIgnoreCase("centimeter"))//$NON-NLS-1$
                    return 3;
                else if (value.equalsIgnoreCase("inch"))  //$NON-NLS-1$
                    return 4;
                else if (value.equalsIgnoreCase("pixel")) //$NON-NLS-1$
                    return 5;
            break;
            // PAPER_TYPE has no break, so an unmatched value leaves the switch and also gives 0;
            // "a4" gives 9.
            case PAPER_TYPE:
                if (value.equalsIgnoreCase("Letter"))      //$NON-NLS-1$
                    return 1;
                else if (value.equalsIgnoreCase("A4"))    //$NON-NLS-1$
                    return 9;
        }
        return 0;
    }
    
   private static String getDefaultKey(int type) {
		// Each type names its own key; unknown types give null, which getDefaultSetting turns into
		// 0.
		switch(type) {
			case RULER_UNIT : 			return "ID_DEFAULT_RULER_UNIT"; //$NON-NLS-1$
			case PAPER_TYPE : 			return "ID_DEFAULT_PAPER_TYPE"; //$NON-NLS-1$
			case ENABLE_TYPOGRAPHY_TAB:	return "ID_DEFAULT_ENABLE_TYPOGRAPHY_TAB"; //$NON-NLS-1$
			case NO_LINE_BREAK_BEFORE: 	return "ID_DEFAULT_NO_LINE_BREAK_BEFORE"; //$NON-NLS-1$
			case NO_LINE_BREAK_AFTER: 	return "ID_DEFAULT_NO_LINE_BREAK_AFTER"; //$NON-NLS-1$
		}
		
		return null;
    }

	/**
	 * Filled lazily by initResources and static, so one cached Class serves every caller.
	 */
	static Class resourceOwnerClass;
	
	/**
	 * load the corresponding Class from String for an instance.
	 */
	static Class loadClass(String clsName) {
		try {
			// Class.forName also initialises the class it loads.
			return Class.forName(clsName);
		} catch (ClassNotFoundException e) {
			// Rethrows as an Error, so a missing class surfaces as an unchecked failure instead of
			// a checked exception.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	
    

}
