// Stand-in for com.tf.writefilter.xmlmodel.w.ValueMaps of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.xmlmodel.w;

/** Style types (w:type of w:style). */
public class ValueMaps {
  public static final String[] STYLE_VALUES = {"paragraph", "character", "table", "list"};
}
