/*
 * Lowercases a whole string using String.toLowerCase with the default locale. It also reports its
 * name, a display name looked up from resources, and fixed limits.
 */
package com.tf.write.util;

import com.tf.write.ui.WriteResources2;

/**
 * Format the text to lowercase. 
 */
public final class LowerCaseFormat extends StringFormat {
    
    public final static long MIN_VALUE = Integer.MIN_VALUE;
    public final static long MAX_VALUE = 4294967295L;
    
    /**
     * @see com.tf.write.util.StringFormat#format(String)
     */
    public final String format(String str) {
        // Null and empty input are returned unchanged; for other text, "Hello World" becomes
        // "hello world".
        if (str == null || str.length() == 0) {
            return str;
        }
        return str.toLowerCase();
    }
    
    public final String getName() {
        return "Lower";
    }
    
    public final String getDisplayName() {
        return WriteResources2.getString("IDMS_CT_FORMAT_LOWER");
    }

    public long getMinValue() {
        return MIN_VALUE;
    }

    public long getMaxValue() {
        return MAX_VALUE;
    }
}
