/*
 * Immutable holder that pairs the text of a cell run or nested table with its document element,
 * plus the nested table's cell groups.
 */
package com.tf.write.ui.dlg;

import com.tf.write.text.xml.Element;

/** A run or nested table of a table cell being converted to text: its text and element. */
class ElementSpec {
  private final String name;
  private final Element element;
  /**
   * Stays null when built through the three-argument constructor, which is how a run is told apart
   * from a table.
   */
  private final NamedItemGroup[][] cells;

  ElementSpec(ChangeToTextDialog dialog, String name, Element element) {
    this(dialog, name, element, null);
  }

  ElementSpec(ChangeToTextDialog dialog, String name, Element element, NamedItemGroup[][] cells) {
    this.name = name;
    this.element = element;
    this.cells = cells;
  }

  /** The text of the run or table. */
  String getName() {
    return name;
  }

  Element getElement() {
    return element;
  }

  /** The cells of a nested table (rows of cells), or null for a run. */
  NamedItemGroup[][] getCells() {
    return cells;
  }
}
