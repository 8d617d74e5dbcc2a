/*
 * Copies the manual-duplex checkbox state into the printer pane's manualDuplex flag and forwards
 * the same value to the owning print dialog through setDuplexEnabled. setOwner must have been
 * called first, because the owner is read on every change.
 */
package com.tf.write.ui.print;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class PrinterManualDuplexListener implements ItemListener
{
  private final TFPrintPrinterPane pane;

  PrinterManualDuplexListener( TFPrintPrinterPane printPrinterPane)
  {
    pane = printPrinterPane;
  }

  public void itemStateChanged( ItemEvent e) {
		if (e.getStateChange() == ItemEvent.SELECTED) {
      pane.manualDuplex = true;
      TFPrintPrinterPane.getOwner(pane).setDuplexEnabled(pane.manualDuplex);
		}
		else if (e.getStateChange() == ItemEvent.DESELECTED) {
      pane.manualDuplex = false;
      TFPrintPrinterPane.getOwner(pane).setDuplexEnabled(pane.manualDuplex);
		}
  }
}
