// Stand-in for com.tf.writefilter.xmlmodel.w.RowStyle of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.xmlmodel.w;

/** The properties of a table row. */
public class RowStyle extends TablePartProperties {
  public RowStyle(boolean conditional) {
    super(conditional);
  }
}
