package com.tf.write.util;

/**
 * Represents the "Aiueo (Full Width)" numbering format in a drop down box.
 */
public final class AiueoFullWidthFormat extends AiueoNumbering {

  /**
   * Returns the name of this numbering type which corresponds to the Drop Down List box value.
   * 
   * @return.
   *           The name of this numbering type.
   */
  public String getName() {
    // Only the name differs from AiueoNumbering.
    return "aiueo-full-width";
  }
}
