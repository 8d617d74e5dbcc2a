/*
 * Handles the current-page radio: sets the range mode to "Current", makes the range field
 * read-only and empties it, as the all-pages choice does.
 */
package com.tf.write.ui.print;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PageRangeCurrentListener implements ActionListener
{
  private final TFPrintPageRangesPane pane;

  PageRangeCurrentListener(TFPrintPageRangesPane printPageRangesPane)
  {
    pane = printPageRangesPane;
  }

  public void actionPerformed(ActionEvent e) {
    pane.rangeMode = "Current";
    pane.rangeField.setEditable(false);
    pane.rangeField.setText("");
  }
}
