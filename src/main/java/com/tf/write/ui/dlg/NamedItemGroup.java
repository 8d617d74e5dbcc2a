/*
 * Holds the items array as passed, without copying, and getIndex returns the width given at
 * construction.
 */
package com.tf.write.ui.dlg;

/** A table cell being converted to text: its runs and nested tables, and its width. */
class NamedItemGroup {
  private final ElementSpec[] items;
  private final int width;

  NamedItemGroup(ChangeToTextDialog dialog, ElementSpec[] items, int width) {
    this.items = items;
    this.width = width;
  }

  ElementSpec[] getItems() {
    return items;
  }

  /** The cell width. */
  int getIndex() {
    return width;
  }
}
