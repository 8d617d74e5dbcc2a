package com.tf.write.export.rtf.rtflib;

/**
 * Turns document text into RTF text: \ { } escaped, tab and breaks as control words, other
 * characters beyond ASCII as \\uN with a '?' for readers that skip Unicode.
 */
public class RtfCharEncoder {
  private static final RtfCharEncoder textEncoder = new RtfCharEncoder();

  public static RtfCharEncoder getTextEncoder() {
    return textEncoder;
  }

  public String encode(String text) {
    if (text == null) return "";
    StringBuffer sb = new StringBuffer(text.length() + 16);
    for (int i = 0; i < text.length(); i++)
      append(sb, text.charAt(i));
    return sb.toString();
  }

  public static String encodeChar(char c) {
    StringBuffer sb = new StringBuffer(8);
    append(sb, c);
    return sb.toString();
  }

  /** \'hh for one byte. */
  public static String hexByte(int b) {
    String hex = Integer.toHexString(b & 0xff);
    return hex.length() == 1 ? "\\'0" + hex : "\\'" + hex;
  }

  private static void append(StringBuffer sb, char c) {
    switch (c) {
      case '\\' :
      case '{' :
      case '}' :
        sb.append('\\').append(c);
        return;
      case '\t' :
        sb.append("\\tab ");
        return;
      case '\u000b' :
        sb.append("\\line ");
        return;
      case '\f' :
        sb.append("\\page ");
        return;
      case '\u000e' :
        sb.append("\\column ");
        return;
      case '\u00a0' :
        sb.append("\\~");
        return;
      case '\u00ad' :
        sb.append("\\-");
        return;
      case '\u2011' :
        sb.append("\\_");
        return;
    }
    if (c < 0x20 || c == 0x7f) return; // paragraph marks and other controls are not text
    if (c < 0x80) sb.append(c);
    else sb.append("\\u").append((int)(short)c).append('?');
  }
}
