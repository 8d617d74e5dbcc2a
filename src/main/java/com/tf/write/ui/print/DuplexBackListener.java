/*
 * Tracks the back-sheet checkbox of the duplex pane, copying its selected state into backSheet and
 * then into the right-hand preview pane, which is repainted. Events that are neither SELECTED nor
 * DESELECTED are ignored.
 */
package com.tf.write.ui.print;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class DuplexBackListener implements ItemListener
{
  private final TFPrintDuplexPane pane;

  DuplexBackListener( TFPrintDuplexPane printDuplexPane)
  {
    pane = printDuplexPane;
  }

  public void itemStateChanged( ItemEvent e) {
		if (e.getStateChange() == ItemEvent.SELECTED) {
      pane.backSheet = true;
      pane.rightDuplexImagePane.setBackSheet(pane.backSheet);
      pane.rightDuplexImagePane.repaint();
		}
		else if (e.getStateChange() == ItemEvent.DESELECTED) {
      pane.backSheet = false;
      pane.rightDuplexImagePane.setBackSheet(pane.backSheet);
      pane.rightDuplexImagePane.repaint();
		}
  }
}
