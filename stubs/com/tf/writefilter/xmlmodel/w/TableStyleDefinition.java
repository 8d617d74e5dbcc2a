// Stand-in for com.tf.writefilter.xmlmodel.w.TableStyleDefinition of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.xmlmodel.w;

/** A table style. */
public class TableStyleDefinition extends StyleDefinition {
  private Object tableProperties;

  public TableStyleDefinition() {
    super("table");
  }

  public void setTableProperties(Object properties) {
    tableProperties = properties;
  }
}
