package com.tf.write.util;

/**
 * Same formatting as ZodiacCombinedFormat under a different list name.
 */
public final class IdeographZodiacTraditionalFormat extends ZodiacCombinedFormat {

  /**
   * Returns the name of this numbering type which corresponds to the Drop Down List box value.
   * 
   * @return.
   *           The name of this numbering type.
   */
  public String getName() {
    return "ideograph-zodiac-traditional";
  }
}
