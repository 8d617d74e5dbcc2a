/*
 * Radio-button listener that records "Color" in the chromaticity pane's shared field, which
 * applyChromaticity later reads to choose the print attribute.
 */
package com.tf.write.ui.print;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChromaticityColorListener implements ActionListener
{
  private final TFPrintChromaticityPane pane;

  ChromaticityColorListener(TFPrintChromaticityPane printChromaticityPane)
  {
    pane = printChromaticityPane;
  }

  public void actionPerformed( ActionEvent e) {
    pane.chromaticity = "Color";
  }
}
