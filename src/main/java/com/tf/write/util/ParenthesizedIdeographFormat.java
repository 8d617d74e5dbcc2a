package com.tf.write.util;

import com.tf.write.field.FieldException;

/**
 * Encapsulates the values of some numbering type.
 * 
 */
public class ParenthesizedIdeographFormat extends NumericFormat {

  /**
   * Constants.
   */

  /** Minimum valid index.*/
  public static final int MIN_INDEX = 0;
  /** Maximum valid index.*/
  public static final int MAX_INDEX = Integer.MAX_VALUE;
  /** Every parenthesized numbering starts from the below character. */
  private static final char PARENTHESIZED_ONE_CHAR = (char) (0x3220);

  // 3220 ㈠
  // 3221 ㈡
  // 3222 ㈢
  // 3223 ㈣
  // 3224 ㈤

  /**
   * Interface methods.
   */

  /**
   * Returns the display name of this numbering type which corresponds to the Drop Down List box.
   * 
   * @return.
   *           The display name of this numbering type.
   */
  public final String getDisplayName() {
    return "\u3220, \u3221, \u3222 …";
  }

  // (non-Javadoc)
  public final String format(double number) throws FieldException {
    // Rounded first; values below 0 throw FieldException.
    int index = (int) Math.round(number);
    if (index < MIN_INDEX || index > MAX_INDEX) { throw new FieldException(1, FieldException.error3); }

    // Only 1 to 10 use the enclosed ideographs from U+3220; 0 and 11 and above print as decimal
    // digits.
    if ((index > 0) && (index <= 10)) {
      return Character.toString((char) (PARENTHESIZED_ONE_CHAR + (index - 1)));
    } else {
      return Integer.toString(index);
    }
  }

  /**
   * Returns the name of this numbering type which corresponds to the Drop Down List box value.
   * 
   * @return.
   *           The name of this numbering type.
   */
  public String getName() {
    return "GB4";
  }

  /*
   * @see NumberingType#getMaxValue()
   */
  public long getMaxValue() {
    return MAX_INDEX;
  }

  /*
   * @see NumberingType#getMinValue()
   */
  public long getMinValue() {
    return MIN_INDEX;
  }

}
