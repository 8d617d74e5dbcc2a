/*
 * Escapes <, >, & and the double quote as XML entity references and copies every other character
 * unchanged. The array overload escapes only the given slice.
 */
package com.tf.write.util;

public class XmlEscaper {
  public static final String escape(String str) {
    StringBuffer strBuf = new StringBuffer();
    
    for (int i = 0; i < str.length(); i++) {
      char c = str.charAt(i);
      if (c == '<') {
        strBuf.append("&lt;");
        
      } else if (c == '>') {
        strBuf.append("&gt;");
        
      } else if (c == '&') {
        // Input that is already escaped is escaped again, so "&lt;" becomes "&amp;lt;".
        strBuf.append("&amp;");
        
      } else if (c == '"') {
        strBuf.append("&quot;");
        
      } else {
        strBuf.append(c);
      }
    }
    
    return strBuf.toString();
  }
  
  public static final String escape(char[] characters, int offset, int length) {
    return escape(new String(characters, offset, length));
  }
}
