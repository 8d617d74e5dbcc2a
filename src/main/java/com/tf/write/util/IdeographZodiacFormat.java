package com.tf.write.util;

/**
 * Same formatting as ZodiacIdeographFormat under a different list name.
 */
public final class IdeographZodiacFormat extends ZodiacIdeographFormat {

  /**
   * Returns the name of this numbering type which corresponds to the Drop Down List box value.
   * 
   * @return.
   *           The name of this numbering type.
   */
  public String getName() {
    return "ideograph-zodiac";
  }
}
