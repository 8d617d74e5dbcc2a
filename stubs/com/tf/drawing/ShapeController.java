// Stand-in for com.tf.drawing.ShapeController of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

import com.tf.drawing.handler.DrawingChangeEvent;

/** The handle a host gets on a shape it is asked to insert or refresh. */
public interface ShapeController {
  /** Change events go to whoever listens; a single shape has no listeners of its own. */
  default void fireEvent(DrawingChangeEvent e) {
  }

  /** A controller that stands for no shape has no bounds, id or type and ignores changes. */
  default ShapeContent getBounds() {
    return null;
  }

  default int getId() {
    return 0;
  }

  default int getShapeType() {
    return 0;
  }

  default void setBounds(Object bounds) {
  }

  default void setProperty(Object key, Object value) {
  }

  default void setSelected(boolean selected) {
  }

  /** The handler taking the mouse input; a shape itself has none. */
  default com.tf.drawing.handler.InteractionHandler getActiveHandler() {
    return null;
  }
}
