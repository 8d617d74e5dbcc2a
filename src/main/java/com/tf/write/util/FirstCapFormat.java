/*
 * Uppercases the first character of a string only when it is lowercase, and leaves the rest of the
 * text as it is. The other methods report the format's name, a display name looked up from
 * resources, and fixed limits.
 */
package com.tf.write.util;

import com.tf.write.ui.WriteResources2;

/**
 * Format the text to set the first character uppercase. 
 */
public final class FirstCapFormat extends StringFormat {
    
    public final static long MIN_VALUE = Integer.MIN_VALUE;
    public final static long MAX_VALUE = 4294967295L;
    
    /**
     * @see com.tf.write.util.StringFormat#format(String)
     */
    public final String format(String str) {
        // Null, empty, or text whose first character is not lowercase (a digit, capital or space)
        // is returned as the same object, with no copy made.
        if (str == null || str.length() == 0 || !Character.isLowerCase(str.charAt(0))) {
            return str;
        }
        char buf[] = str.toCharArray();
        // For "apple pie" this gives "Apple pie"; only index 0 changes.
        buf[0] = Character.toUpperCase(buf[0]);
        return new String(buf);
    }
    
    public final String getName() {
        return "FirstCap";
    }
    
    public final String getDisplayName() {
        return WriteResources2.getString("IDMS_CT_FORMAT_FIRST_CAPITAL");
    }

    public long getMinValue() {
        return MIN_VALUE;
    }

    public long getMaxValue() {
        return MAX_VALUE;
    }
}
