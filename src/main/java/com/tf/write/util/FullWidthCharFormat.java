package com.tf.write.util;

import com.tf.write.ui.WriteResources2;

/**
 * Represents the "FullWidth Character" numbering format.
 * 
 */
public class FullWidthCharFormat extends StringFormat {

  /**
   * Constants.
   */

  /**
   * Minimum value of the range that can be represented by this numbering type.
   */
  public static final long MIN_VALUE = -2147483648;
  /**
   * Maximum value of the range that can be represented by this numbering type.
   */
  public static final long MAX_VALUE = 4294967295L;

  /**
   * Interface methods.
   */

  /**
   * Returns the name of this numbering type which corresponds to the Drop Down List box value.
   * 
   * @return.
   *           The name of this numbering type.
   */
  public String getName() {
    return "DBCHAR"; //$NON-NLS-1$    
  }

  /**
   * Returns the display name of this numbering type which corresponds to the Drop Down List box.
   * 
   * @return.
   *           The display name of this numbering type.
   */
  public final String getDisplayName() {
    return WriteResources2.getString("IDMS_CT_FORMAT_DBCHAR");
  }

  /**
   * Converts strings to Full Width Charaters.
   * 
   * @param string.
   *           The string to be converted.
   * @return.
   *           The converted string.
   */
  public final String format(String string) {

    if (string == null || string.length() == 0) { return string; }

    char[] chars = string.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      if (chars[i] == ' ') {
        // An ASCII space becomes the ideographic space U+3000.
        chars[i] = (char) 0x3000;
      } else if (chars[i] > 0x20 && chars[i] < 0x7F) {
        // Printable ASCII 0x21 to 0x7E shifts by 0xFEE0 into the fullwidth forms, so '!' becomes
        // U+FF01; other characters are left as they are.
        chars[i] += 0xFEE0;
      }
    }
    return new String(chars);
  }

  /*
   * @see NumberingType#getMaxValue()
   */
  public long getMaxValue() {
    return MAX_VALUE;
  }

  /*
   * @see NumberingType#getMinValue()
   */
  public long getMinValue() {
    return MIN_VALUE;
  }

  public final String convert(String string) {
    return format(string);
  }
}
