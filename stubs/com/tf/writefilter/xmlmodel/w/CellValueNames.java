// Stand-in for com.tf.writefilter.xmlmodel.w.CellValueNames of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.xmlmodel.w;

/** Vertical alignments of a table cell (w:vAlign). */
public class CellValueNames {
  public static final String[] VALUES = {"top", "center", "both", "bottom"};
}
