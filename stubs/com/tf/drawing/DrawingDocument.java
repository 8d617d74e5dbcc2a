// Stand-in for com.tf.drawing.DrawingDocument of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

import java.util.Map;

/** The document a drawing belongs to, as the drawing layer sees it. */
public interface DrawingDocument extends DrawingSettings {
  ControlListener getImageStore();

  HandleStore getHandleStore();

  ShapeList getShapeList();

  Map getDefaultProperties();

  Object convertRect(Object r);

  /** The pictures of the document, kept in its image store. */
  default ImageStore getPictureTable() {
    return getImageStore();
  }

  default Object getContext() {
    return this;
  }

  /** A drawing document has no text of its own. */
  default int getLength() {
    return 0;
  }

  default String getText(int offset, int length) {
    return "";
  }

  /** Screen resolution the document is laid out at. */
  default int getDpi() {
    return java.awt.Toolkit.getDefaultToolkit().getScreenResolution();
  }

  default Object getViewMode() {
    return null;
  }
}
