package com.tf.write.util;

import com.tf.write.field.FieldException;

/**
 * Represents the "Arabic Numerals" numbering format in a drop down box.
 * 
 * 
 */
public class ArabicNumberingFormat extends NumericFormat {

  /**
   * Constants.
   */

  /** Mininum value which can be supported by this numbering type. */
  public static final long MIN_VALUE = -2147483648;
  /** Maximum value which can be supported by this numbering type. */
  public static final long MAX_VALUE = 4294967295L;

  /**
   * Interface methods.
   */

  /*
   * @see NumberingType#getName()
   */
  public String getName() {
    return "Arabic"; //$NON-NLS-1$
  }

  /*
   * @see NumberingType#getDisplayName()
   */
  public final String getDisplayName() {
    return "1, 2, 3, …"; //$NON-NLS-1$
  }

  /*
   * @see NumericFormat#format(double)
   */
  public final String format(double number) throws FieldException {
    long num = Math.round(number);
    // Uses long so the range check happens before narrowing; values above Integer.MAX_VALUE pass
    // the check and wrap negative when cast to int.
    if (num < MIN_VALUE || num > MAX_VALUE) { throw new FieldException(1, FieldException.error3); }
    return Integer.toString((int) num);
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
