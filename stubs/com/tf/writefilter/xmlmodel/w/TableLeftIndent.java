// Stand-in for com.tf.writefilter.xmlmodel.w.TableLeftIndent of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.xmlmodel.w;

/** The left indent of a table row: measure type and value. */
public class TableLeftIndent {
  private final int type, value;

  public TableLeftIndent(int type, int value) {
    this.type = type;
    this.value = value;
  }
}
