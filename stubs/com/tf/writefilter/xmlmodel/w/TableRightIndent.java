// Stand-in for com.tf.writefilter.xmlmodel.w.TableRightIndent of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.xmlmodel.w;

/** The right indent of a table row: measure type and value. */
public class TableRightIndent {
  private final int type, value;

  public TableRightIndent(int type, int value) {
    this.type = type;
    this.value = value;
  }
}
