/*
 * Tracks the front-sheet checkbox of the duplex pane, copying its selected state into frontSheet
 * and then into the left-hand preview pane, which is repainted. Events that are neither SELECTED
 * nor DESELECTED are ignored.
 */
package com.tf.write.ui.print;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class DuplexFrontListener implements ItemListener
{
  private final TFPrintDuplexPane pane;

  DuplexFrontListener( TFPrintDuplexPane printDuplexPane)
  {
    pane = printDuplexPane;
  }

  public void itemStateChanged( ItemEvent e) {
		if (e.getStateChange() == ItemEvent.SELECTED) {
      pane.frontSheet = true;
      pane.leftDuplexImagePane.setFrontSheet(pane.frontSheet);
      pane.leftDuplexImagePane.repaint();
		}
		else if (e.getStateChange() == ItemEvent.DESELECTED) {
      pane.frontSheet = false;
      pane.leftDuplexImagePane.setFrontSheet(pane.frontSheet);
      pane.leftDuplexImagePane.repaint();
		}
  }
}
