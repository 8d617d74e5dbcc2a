/*
 * Handles the all-pages radio: sets the range mode to "ALL", then locks and clears the range text
 * field so no earlier custom range remains.
 */
package com.tf.write.ui.print;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PageRangeAllListener implements ActionListener
{
  private final TFPrintPageRangesPane pane;

  PageRangeAllListener( TFPrintPageRangesPane printPageRangesPane)
  {
    pane = printPageRangesPane;
  }

  public void actionPerformed(ActionEvent e) {
    pane.rangeMode = "ALL";
    pane.rangeField.setEditable(false);
    pane.rangeField.setText("");
  }
}
