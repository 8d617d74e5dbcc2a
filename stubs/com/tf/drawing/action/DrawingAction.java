// Stand-in for com.tf.drawing.action.DrawingAction of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.action;

import com.tf.drawing.DialogCallback;
import com.tf.drawing.DrawingObject;
import com.tf.drawing.DrawingPane;
import com.tf.drawing.FillFormat;
import com.tf.drawing.LineFormat;
import com.tf.drawing.MsoColor;
import com.tf.drawing.ShapeContent;
import com.tf.drawing.ShapeList;
import com.tf.drawing.handler.DrawingChangeEvent;
import com.tf.drawing.undo.DrawingUndoManager;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;
import javax.swing.AbstractAction;
import javax.swing.undo.AbstractUndoableEdit;

/** An action of the drawing tools, run on the shapes of its host (the callback). */
public abstract class DrawingAction extends AbstractAction {
  private DialogCallback callback;

  protected DrawingAction() {
  }

  protected DrawingAction(String command) {
    super(DrawingActions.getText(command));
    putValue(ACTION_COMMAND_KEY, command);
    putValue(MNEMONIC_KEY, (int) DrawingActions.getMnemonic(command));
  }

  public DialogCallback getCallback() {
    return callback;
  }

  public void setDrawingHost(DialogCallback callback) {
    this.callback = callback;
  }

  public void setHost(DialogCallback callback) {
    setDrawingHost(callback);
  }

  public void setView(DialogCallback callback) {
    setDrawingHost(callback);
  }

  /** The top-level shapes of the host's drawing, or null without a drawing. */
  protected ShapeList shapes() {
    return callback != null && callback.getDrawing() != null ? callback.getDrawing().getShapeList() : null;
  }

  protected ShapeList selection() {
    ShapeList l = shapes();
    return l != null ? l.getSelection() : new ShapeList();
  }

  static Rectangle bounds(DrawingObject s) {
    ShapeContent c = s.getBounds();
    return c != null && c.getBounds() != null ? c.getBounds() : new Rectangle();
  }

  static void setBounds(DrawingObject s, Rectangle r) {
    s.setBounds(new DrawingPane() {}.toShapeBounds(s, r));
  }

  /**
   * Runs a change of the selected shapes as one undoable edit: the order of the shape list and
   * the bounds, rotation, flips and fill and line colours of the selected shapes are restored by undo.
   */
  protected void change(Runnable r) {
    ShapeList list = shapes();
    if (list == null) return;
    record(callback, list, r);
    if (callback.getController() != null) {
      callback.getController().fireEvent(new DrawingChangeEvent(callback, callback.getDrawing(), list.getSelection(), 3));
    }
  }

  /**
   * Runs a change of the shapes of a list as one undoable edit, committed to the host's undo
   * manager, where the host's document takes it once (UndoRecorder.getCompoundEdit) when it hears
   * of the change.
   */
  public static void record(DialogCallback callback, ShapeList list, Runnable r) {
    Snapshot before = new Snapshot(list);
    r.run();
    Snapshot after = new Snapshot(list);
    DrawingUndoManager undo = callback.getUndoManager();
    if (undo != null) {
      undo.beginEdit();
      undo.addEdit(new AbstractUndoableEdit() {
        public void undo() {
          super.undo();
          before.restore(callback.getComponent());
        }

        public void redo() {
          super.redo();
          after.restore(callback.getComponent());
        }
      });
      undo.endEdit();
      undo.commit();
    }
  }

  /** The order of a shape list and the geometry and fill and line colours of its shapes. */
  private static final class Snapshot {
    private final ShapeList list;
    private final List order = new ArrayList(), state = new ArrayList();

    Snapshot(ShapeList list) {
      this.list = list;
      for (int i = 0; i < list.size(); i++) {
        DrawingObject s = list.get(i);
        order.add(s);
        FillFormat f = s.getFillFormat();
        LineFormat l = s.getLineFormat();
        state.add(new Object[] {s.getBounds(), s.getRotation(), s.isFlipH(), s.isFlipV(), f, f != null ? f.getFillColor() : null,
            f != null && f.isOn(), l, l != null ? l.getLineColor() : null, l != null && l.isOn()});
      }
    }

    /** Puts the shapes back and shows the editor c (where they stood too) anew. */
    void restore(javax.swing.JComponent c) {
      if (c != null) c.repaint();
      for (int i = 0; i < order.size(); i++) {
        DrawingObject s = (DrawingObject) order.get(i);
        Object[] v = (Object[]) state.get(i);
        list.set(i, s);
        s.setBounds(v[0]);
        s.setRotation((Double) v[1]);
        s.setFlipH((Boolean) v[2]);
        s.setFlipV((Boolean) v[3]);
        if (v[4] != null) { // the fill and line colours, which the colour buttons change in place
          ((FillFormat) v[4]).setColor((MsoColor) v[5]);
          ((FillFormat) v[4]).setOn((Boolean) v[6]);
        }
        if (v[7] != null) {
          ((LineFormat) v[7]).setColor((MsoColor) v[8]);
          ((LineFormat) v[7]).setOn((Boolean) v[9]);
        }
      }
    }
  }
}
