/*
 * Copies the print-to-file checkbox state into the printer pane's printToFile flag, which
 * isPrintToFile reports. Only SELECTED and DESELECTED events change the flag.
 */
package com.tf.write.ui.print;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class PrinterFileListener implements ItemListener
{
  private final TFPrintPrinterPane pane;

  PrinterFileListener(TFPrintPrinterPane printPrinterPane)
  {
    pane = printPrinterPane;
  }

  public void itemStateChanged( ItemEvent e) {
		if (e.getStateChange() == ItemEvent.SELECTED) {
      pane.printToFile = true;
		}
		else if (e.getStateChange() == ItemEvent.DESELECTED) {
      pane.printToFile = false;
		}
  }
}
