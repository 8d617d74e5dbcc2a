package com.tf.write.util;

/**
 * Represents the "Chinese Decimal Enclosed Circle:" numbering format in a drop down box.
 */
public final class ChineseCircledDecimalFormat extends CircledNumberingFormat {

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
    // Only the name differs from CircledNumberingFormat.
    return "decimal-enclosed-circle-chinese";
  }
}
