package com.tf.write.util;

import com.tf.write.field.FieldException;

/**
 * Numbering format whose sequence to represent the numbers combines
 * a Heavenly Stem with an Earthly Branch: 甲子, 乙丑, 丙寅 ...
 *
 */
public class ZodiacCombinedFormat extends NumericFormat {
  /**
   * 0 is formatted as an empty string.
   */
  public static final int   MIN_INDEX              = 0;
  public static final int   MAX_INDEX              = Integer.MAX_VALUE;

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
    return "甲子, 乙丑, 丙寅 …";
  }

  // (non-Javadoc)
  public final String format(double number) throws FieldException {
    int index = (int) Math.round(number);
    if (index < MIN_INDEX || index > MAX_INDEX) { throw new FieldException(1, FieldException.error3); }

    // 0 formats as an empty string.
    if (index == 0) { return ""; }

    // Stems cycle every 10 and branches every 12, so the pair repeats every 60: 1 gives stem 1 and
    // branch 1; 11 gives stem 1 and branch 11.
    int heavenlyIndex = index % 10;
    int zodiacIndex   = index % 12;

    char[] combChar = new char[2];
    // A remainder of 0 means the last element of the cycle, so 10 gives stem 10 and 12 gives
    // branch 12.
    combChar[0] = HeavenlyStems.getStems()[((heavenlyIndex == 0) ? 10 : heavenlyIndex)];
    combChar[1] = ZodiacIdeographFormat.getZodiacChars()[((zodiacIndex == 0) ? 12 : zodiacIndex)];

    return new String(combChar);
  }

  /**
   * Returns the name of this numbering type which corresponds to the Drop Down List box value.
   * 
   * @return.
   *           The name of this numbering type.
   */
  public String getName() {
    return "Zodiac3";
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
