package com.tf.write.util;

public final class IdeographEnclosedCircleFormat extends ParenthesizedIdeographFormat {

  /**
   * Returns the name of this numbering type which corresponds to the Drop Down List box value.
   * 
   * @return.
   *           The name of this numbering type.
   */
  public String getName() {
    // Only the name differs from ParenthesizedIdeographFormat.
    return "ideograph-enclosed-circle";
  }
}
