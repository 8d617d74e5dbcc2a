// Stand-in for com.tf.writefilter.xmlmodel.w.WidthSpec of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.xmlmodel.w;

/** A width of a table part; NAMES are the values of w:vmerge (continue, restart). */
public interface WidthSpec {
  String[] NAMES = {"continue", "restart"};
}
