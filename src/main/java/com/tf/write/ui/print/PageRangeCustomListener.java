/*
 * Handles the custom-range radio: sets the range mode to "User" and makes the range field
 * editable, keeping any text already in it.
 */
package com.tf.write.ui.print;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PageRangeCustomListener implements ActionListener
{
  private final TFPrintPageRangesPane pane;

  PageRangeCustomListener( TFPrintPageRangesPane printPageRangesPane)
  {
    pane = printPageRangesPane;
  }

  public void actionPerformed( ActionEvent e) {
    pane.rangeMode = "User";
    pane.rangeField.setEditable(true);
  }
}
