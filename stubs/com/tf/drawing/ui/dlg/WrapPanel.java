// Stand-in for com.tf.drawing.ui.dlg.WrapPanel of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.ui.dlg;

public class WrapPanel {
  private Object verticalControl;

  private Object horizontalControl;

  public Object getHorizontalControl() {
    return horizontalControl;
  }

  public Object getVerticalControl() {
    return verticalControl;
  }

  public void selectWrapType(int a0) {
  }
}
