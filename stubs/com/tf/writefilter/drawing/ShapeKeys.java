// Stand-in for com.tf.writefilter.drawing.ShapeKeys of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.drawing;

import com.tf.drawing.PropertyKey;

/** Keys of shape properties. */
public class ShapeKeys {
  /** The wrap type of a shape, an IntegerProperty (0 in line with the text). */
  public static final Object WRAP_TYPE = new PropertyKey("wrapType");
}
