// Stand-in for com.tf.writefilter.xmlmodel.vml.VmlUtil of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.xmlmodel.vml;

import java.awt.Color;

/** Colour reading; the work is VmlColorParser's. */
public class VmlUtil {
  /** Returns the colour a VML or WordprocessingML colour value names, or null. */
  public static Color parseColor(String value) {
    return VmlColorParser.parseColor(value);
  }
}
