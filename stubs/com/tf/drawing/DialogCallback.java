// Stand-in for com.tf.drawing.DialogCallback of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

import com.tf.drawing.action.DrawingActions;
import com.tf.drawing.handler.HandlerManager;
import com.tf.drawing.handler.ShapeHandler;
import com.tf.drawing.undo.DrawingUndoManager;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import javax.swing.ActionMap;
import javax.swing.JComponent;

/**
 * The host the drawing tools work through: its model, view, editor component, actions and undo.
 * Hosts implement what they have; the rest is derived from that here.
 */
public interface DialogCallback {
  default DrawingModel getDrawingModel() {
    return null;
  }

  /** The drawing model; a host whose own model is another (an editor's document) returns that. */
  @SuppressWarnings("unchecked")
  default <T> T getModel() {
    return (T) getDrawingModel();
  }

  default Drawing getDrawing() {
    return getDrawingModel();
  }

  default DrawingView getDrawingView() {
    return null;
  }

  default DrawingView getView() {
    return getDrawingView();
  }

  default DrawingPane getDrawingPane() {
    return getView();
  }

  default JComponent getComponent() {
    return null;
  }

  default JComponent getEditorComponent() {
    return getComponent();
  }

  default Component getCanvas() {
    return getEditorComponent();
  }

  /** Hosts implement this or {@link #getActionMap()}. */
  default ActionMap getDrawingActionMap() {
    return getActionMap();
  }

  default ActionMap getActionMap() {
    return getDrawingActionMap();
  }

  default ActionMap getDrawingActions() {
    return getActionMap();
  }

  default DrawingActions getActions() {
    return new DrawingActions(getActionMap());
  }

  default DrawingUndoManager getUndoManager() {
    return null;
  }

  default DrawingUndoManager getUndoController() {
    return getUndoManager();
  }

  /** The handler manager of the editor component, where that component is a drawing host (the host itself, when it is that component). */
  default HandlerManager getHandlerManager() {
    JComponent c = getEditorComponent();
    return c instanceof DrawingHost ? ((DrawingHost) c).getDrawingHandler() : null;
  }

  default HandlerManager getEventDispatcher() {
    return getHandlerManager();
  }

  default ShapeController getController() {
    return getHandlerManager();
  }

  default ShapeHandler getActiveHandler() {
    HandlerManager m = getHandlerManager();
    return m != null ? m.getShapeHandler() : null;
  }

  /** The handler now taking the input of the editor component. */
  default com.tf.drawing.handler.DrawingHandler getHandler() {
    HandlerManager m = getHandlerManager();
    return m != null ? m.getActiveHandler() : null;
  }

  /** Whether a shape tool is armed (type 1) or shapes are being selected (type 0). */
  default DrawingState getDrawingState() {
    HandlerManager m = getHandlerManager();
    return new DrawingState(m != null && m.isCreating() ? 1 : 0);
  }

  default ShapeContent createShapeContent(Dimension size) {
    DrawingPane pane = getDrawingPane();
    Rectangle r = new Rectangle(size);
    return (pane != null ? pane : new DrawingPane() {}).toShapeBounds(null, r);
  }

  default ShapeContent createBounds(Dimension size) {
    return createShapeContent(size);
  }

  /** The format dialog of the selected shapes. */
  default ResourceDialog getDialogSupport() {
    return new ResourceDialog();
  }

  /** The blocks of shapes the host keeps; a host without any gives an empty list. */
  default java.util.List getBlockManager() {
    return new java.util.ArrayList();
  }

  /** The host offers no pop-up menu of its own. */
  default void showPopup(HitInfo hit) {
  }
}
