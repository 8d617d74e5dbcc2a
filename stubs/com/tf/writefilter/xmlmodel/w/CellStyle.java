// Stand-in for com.tf.writefilter.xmlmodel.w.CellStyle of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.xmlmodel.w;

/** The properties of a table cell. */
public class CellStyle extends TablePartProperties {
  public CellStyle(boolean conditional) {
    super(conditional);
  }
}
