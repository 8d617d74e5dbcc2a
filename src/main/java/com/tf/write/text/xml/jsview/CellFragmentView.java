/*
 * Holds a cell's column in a broken row once nothing of the cell remains, passing its element,
 * axis and flags unchanged to BorderedView.
 */
package com.tf.write.text.xml.jsview;

import com.tf.write.text.xml.Element;

/**
 * The part of a cell in a broken row where nothing of the cell is left: it keeps the cell's column.
 */
public class CellFragmentView extends BorderedView {

  public CellFragmentView(Element elem, int axis, boolean leading, boolean trailing) {
    super(elem, axis, leading, trailing);
  }
}
