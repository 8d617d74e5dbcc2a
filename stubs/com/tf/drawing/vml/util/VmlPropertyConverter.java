// Stand-in for com.tf.drawing.vml.util.VmlPropertyConverter of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.vml.util;

import com.tf.drawing.FillFormat;
import com.tf.drawing.filter.ArrayValue;

/** Converts shape properties to the array values of binary shape records. */
public class VmlPropertyConverter {
  /**
   * The gradient colours of a fill as (colour, position) pairs, positions in 1/65536 of the
   * fill; null for a fill with a single colour.
   */
  public static ArrayValue convert(Object value) {
    if (!(value instanceof FillFormat) || ((FillFormat) value).getColor2() == null) return null;
    FillFormat f = (FillFormat) value;
    return new ArrayValue(2, new int[] {f.getFillColor().getRgb(), 0, f.getColor2().getRgb(), 65536});
  }
}
