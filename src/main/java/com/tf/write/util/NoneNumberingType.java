package com.tf.write.util;

import com.tf.write.ui.WriteResources2;

/**
 * Represents the "None" numbering type.
 */
public class NoneNumberingType extends NumberingType {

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
    return "none";
  }

  /**
   * Returns the display name of this numbering type which corresponds to the Drop Down List box.
   * 
   * @return.
   *           The display name of this numbering type.
   */
  public String getDisplayName() {
    return WriteResources2.getString("IDMS_CT_FORMAT_NONE");
  }

  /*
   * @see NumberingType#getMaxValue()
   */
  public long getMaxValue() {
    // Same range as the Arabic and string formats: the int minimum up to the 32-bit unsigned
    // maximum.
    return 4294967295L;
  }

  /*
   * @see NumberingType#getMinValue()
   */
  public long getMinValue() {
    return -2147483648L;
  }
}
