package com.tf.write.util;

import com.tf.write.field.FieldException;

/**
 * Numbering format whose sequence to represent the numbers is the
 * Earthly Branch sequence: 子,丑,寅,卯,辰,巳,午,未,申,酉,戌,亥
 * for 1 to 12.
 *
 */
public class ZodiacIdeographFormat extends NumericFormat {

  /**
   * 0 maps to '0'.
   */
  public static final int   MIN_INDEX              = 0;
  public static final int   MAX_INDEX              = Integer.MAX_VALUE;

  /**
   * Index 0 holds '0' so that indexes 1 to 12 map straight onto the twelve branches.
   */
  private static final char[] ZODIAC_CHARS = {
      '0',
      '子',
      '丑',
      '寅',
      '卯',
      '辰',
      '巳',
      '午',
      '未',
      '申',
      '酉',
      '戌',
      '亥'
  };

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
    return "子, 丑, 寅 …";
  }

  // (non-Javadoc)
  public final String format(double number) throws FieldException {
    // Fractions are rounded first, so 0.4 formats as '0' and 12.6 as "13".
    int index = (int) Math.round(number);
    if (index < MIN_INDEX || index > MAX_INDEX) { throw new FieldException(1, FieldException.error3); }
    // Values above 12 fall back to plain decimal digits.
    if (index >= 0 && index <= 12) {
      return Character.toString(ZODIAC_CHARS[index]);
    }else { return Integer.toString(index);
    }
  }

  /**
   * Returns the name of this numbering type which corresponds to the Drop Down List box value.
   * 
   * @return.
   *           The name of this numbering type.
   */
  public String getName() {
    return "Zodiac2";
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

  /**
   * Shared with ZodiacCombinedFormat, which reads slots 1 to 12 only; the array is returned as is,
   * not copied, so callers must not modify it.
   */
  static char[] getZodiacChars() {
    return ZODIAC_CHARS;
  }
}
