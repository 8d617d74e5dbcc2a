// Stand-in for com.tf.writefilter.xmlmodel.w.ValueTable of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.xmlmodel.w;

/** Kinds of width (w:type of w:tblW and w:tcW), indexed by the width type code. */
public class ValueTable {
  public static final String[] SIZE_VALUES = {"nil", "pct", "dxa", "auto"};
}
