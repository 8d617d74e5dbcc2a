package com.tf.write.util;

/**
 * Represents the "Decimal" numbering format in a drop down box.
 */
public final class DecimalNumberingFormat extends ArabicNumberingFormat {

  /**
   * Interface methods.
   */

  /*
   * @see NumberingType#getName()
   */
  public final String getName() {
    // Only the name differs from ArabicNumberingFormat.
    return "decimal"; //$NON-NLS-1$
  }
}
