// Stand-in for com.tf.writefilter.xmlmodel.w.ValueKinds of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.xmlmodel.w;

/** Vertical positions of a run (w:vertAlign). */
public class ValueKinds {
  public static final String[] CHAR_VALUE = {"baseline", "superscript", "subscript"};
}
