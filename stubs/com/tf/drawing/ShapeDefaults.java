// Stand-in for com.tf.drawing.ShapeDefaults of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

import java.util.HashMap;
import java.util.Map;

/** The default formats new shapes of a document get. */
public class ShapeDefaults {
  /** Copies the default properties into a new shape's property map. */
  public static void copyTo(Map defaults, HashMap target) {
    if (defaults != null) target.putAll(defaults);
  }
}
