// Stand-in for com.tf.drawing.ui.dlg.ObjectFormatDialog of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.ui.dlg;

public class ObjectFormatDialog {
  private final WrapPanel wrapPanel = new WrapPanel();

  private boolean visible;

  private Object unit;

  private Object drawingContext;

  public ObjectFormatDialog(java.awt.Frame a0) {
  }

  public void addTab(String a0, Object a1) {
  }

  public void addWrappingTab() {
  }

  public void buildTabs() {
  }

  public Object getWrapPanel() {
    return wrapPanel;
  }

  public void initButtons() {
  }

  public void initTabs() {
  }

  public void setDrawingContext(Object a0) {
    this.drawingContext = a0;
  }

  public void setItemOption(int a0, int a1, int a2) {
  }

  public void setItemState(int a0, int a1, int a2) {
  }

  public void setLocation(int a0, int a1) {
  }

  public void setUnit(Object a0) {
    this.unit = a0;
  }

  public void setVisible(boolean a0) {
    this.visible = a0;
  }
}
