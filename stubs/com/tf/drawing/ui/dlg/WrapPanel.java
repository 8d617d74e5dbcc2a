// Stand-in for com.tf.drawing.ui.dlg.WrapPanel of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.ui.dlg;

import javax.swing.JComponent;
import javax.swing.JPanel;

/** The wrapping tab of the format dialog, with its horizontal and vertical wrap controls. */
public class WrapPanel extends JPanel {
  private final JComponent verticalControl = new JPanel();
  private final JComponent horizontalControl = new JPanel();

  public JComponent getHorizontalControl() {
    return horizontalControl;
  }

  public JComponent getVerticalControl() {
    return verticalControl;
  }

  public void selectWrapType(int a0) {
  }
}
