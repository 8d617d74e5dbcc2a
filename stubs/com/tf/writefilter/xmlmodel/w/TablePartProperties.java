// Stand-in for com.tf.writefilter.xmlmodel.w.TablePartProperties of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.xmlmodel.w;

/** The properties of a table part (row or cell); conditional marks whether they apply only under a condition. */
public class TablePartProperties {
  private final boolean conditional;

  public TablePartProperties(boolean conditional) {
    this.conditional = conditional;
  }
}
