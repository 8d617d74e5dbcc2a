package com.tf.write.util;

import com.tf.write.ui.WriteResources2;

/**
 * Represents the "Title Case" numbering format in a drop down box.
 */
public final class TitleCaseFormat extends StringFormat {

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
  public final String getName() {
    return "Caps";
  }

  /**
   * Returns the display name of this numbering type which corresponds to the Drop Down List box.
   * 
   * @return.
   *           The display name of this numbering type.
   */
  public final String getDisplayName() {
    return WriteResources2.getString("IDMS_CT_FORMAT_TITLE_CASE");
  }

  /**
   * Converts strings to titled case format.
   */
  public final String format(String string) {

    // Null and empty input are returned unchanged.
    if (string == null || string.length() == 0) { return string; }

    boolean capitalizeNext = true;
    char[] string2 = string.toCharArray();
    for (int i = 0; i < string2.length; i++) {
      // Any space or whitespace starts a new word; only the first character of each word is
      // uppercased and the rest keep their case.
      if (NumberingFormats.isSpaceChar(string2[i])) {
        capitalizeNext = true;
      } else if (capitalizeNext) {
        string2[i] = Character.toUpperCase(string2[i]);
        capitalizeNext = false;
      }
    }
    return new String(string2);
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
}
