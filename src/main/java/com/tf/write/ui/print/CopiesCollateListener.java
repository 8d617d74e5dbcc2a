/*
 * Tracks the collate checkbox: selecting it sets the copies pane's collated flag to true and
 * deselecting sets it to false. Each change is passed to the collate preview pane, which is then
 * repainted so the picture follows the flag.
 */
package com.tf.write.ui.print;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class CopiesCollateListener implements ItemListener
{
  private final TFPrintCopiesPane pane;

  CopiesCollateListener( TFPrintCopiesPane printCopiesPane)
  {
    pane = printCopiesPane;
  }

  public void itemStateChanged( ItemEvent e) {
		if (e.getStateChange() == ItemEvent.SELECTED) {
			// Print collated
      pane.collated = true;
			// Update the image pane
      pane.collateImagePane.setCollated(pane.collated);
      pane.collateImagePane.repaint();
		}
		else if (e.getStateChange() == ItemEvent.DESELECTED) {
			// Print not collated
      pane.collated  = false;
			// Update the image pane
      pane.collateImagePane.setCollated(pane.collated);
      pane.collateImagePane.repaint();
		}
  }
}
