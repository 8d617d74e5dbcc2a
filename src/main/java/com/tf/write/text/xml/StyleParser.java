/*
 * Splits a style string of name:value pairs separated by semicolons into a HashMap from name to
 * value. parse runs a two-state scan. Characters collect into a name until a colon, then into a
 * value until a semicolon, and double quotes are dropped from values.
 */
package com.tf.write.text.xml;

import com.tf.write.debug.DebugFlags;

import java.util.HashMap;

/**
 * Parser for attribute list of style attributes.
 */
class StyleParser {
    private static final int STATE_NAME = 0;
    private static final int STATE_VALUE = 1;
    
    public static final String FONT_FAMILY  = "font-family";
    public static final String FONT_SIZE    = "font-size";
    public static final String TEXT_REVERSE = "v-text-reverse";
    private final StyleSource source;
    
	private StyleParser(final StyleSource source) {
        this.source = source;
    }
    
    public HashMap parse(final String inStyle) {
        HashMap ret = new HashMap();
        
        // A null string gives an empty map, after a debug assertion.
        if (inStyle == null) {
            if (DebugFlags.DEBUG_ENABLED) {
				DebugFlags.assertCondition(false);
            }
            return ret;
        }
        
        String name = null;
        int state = STATE_NAME;
        StringBuffer current = new StringBuffer();
        // E.g. font-family:"Serif";font-size:12pt gives font-family=Serif and font-size=12pt;
        // spaces are kept, so "a: b" maps a to " b".
        for (int length = inStyle.length(), i=0; i<length; i++) {
            char c = inStyle.charAt(i);
            switch (state) {
                case STATE_NAME:
                    // Only ':' ends a name, and colons inside a value are kept. A later duplicate
                    // name overwrites the earlier value.
                    if (c == ':') {
                        name = current.toString();
                        current = new StringBuffer();
                        state = STATE_VALUE;
                    } else {
                        current.append(c);
                    }
                    break;
                case STATE_VALUE:
                   if (c == ';') {
                        ret.put(name, current.toString());
                        current = new StringBuffer();
                        name = null;
                        state = STATE_NAME;
                    } else if (c == '"') {
						// Disregard the quotes
                    } else {
                        current.append(c);
                    }
            }
        }
        
        // If the string does not end with ';', we will end up here without
        // appending the last buffer.
        if (name != null && current.length() != 0) {
            ret.put(name, current.toString());
        }
        
        return ret;
    }
        
}
