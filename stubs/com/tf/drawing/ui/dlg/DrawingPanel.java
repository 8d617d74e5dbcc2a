// Stand-in for com.tf.drawing.ui.dlg.DrawingPanel of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.ui.dlg;

public interface DrawingPanel {
  default Object getDocumentModel() {
    return null;
  }
}
