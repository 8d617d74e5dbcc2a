// Stand-in for com.tf.writefilter.xmlmodel.w.ContentList of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.xmlmodel.w;

import java.util.ArrayList;
import java.util.List;

/** The runs of a paragraph, in order. */
public class ContentList {
  private final List<RunNode> runs = new ArrayList<>();
  private TableRowProperties rowProperties;

  public void addRunProperties(RunNode run) {
    runs.add(run);
  }

  public Object get(int index) {
    return runs.get(index);
  }

  public int size() {
    return runs.size();
  }

  public void setRowProperties(TableRowProperties rowProperties) {
    this.rowProperties = rowProperties;
  }
}
