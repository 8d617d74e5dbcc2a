// Stand-in for com.tf.xcom.control.TFXColorChooser of the outside library com.tf.xcom, which cannot be had; written from this project's calls.
package com.tf.xcom.control;

import javax.swing.Action;

import com.tf.common.control.TFColorChooser;

/** A palette colour chooser sized by its number of colours. */
public class TFXColorChooser extends TFColorChooser {
  /**
   * Shows the first colorCount palette colours: up to ten in rows of five, more in rows of eight.
   * The colour type and palette kind change nothing in this palette.
   */
  public TFXColorChooser(int colorCount, int colorType, int paletteType, boolean flag) {
    int columns = colorCount > 10 ? 8 : 5;
    setColumnCount(columns);
    setRowCount((colorCount + columns - 1) / columns);
  }

  public void bindAction(Action action) {
    setColorAction(action);
  }
}
