// Stand-in for com.tf.drawing.handler.InteractionHandler of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.handler;

import com.tf.drawing.DialogCallback;
import com.tf.drawing.DrawingHost;
import com.tf.drawing.DrawingModel;
import com.tf.drawing.DrawingObject;
import com.tf.drawing.DrawingMouseEvent;
import com.tf.drawing.ShapeList;
import com.tf.drawing.ShapeSelection;
import com.tf.drawing.ui.dlg.DrawingTarget;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import javax.swing.JComponent;

/**
 * Base of the mouse handlers of a drawing host: a press starts an interaction at startPoint,
 * drags update it, the release flushes it. Shapes being changed are worked on as duplicates
 * (original to copy) that flush copies back.
 */
public class InteractionHandler extends DrawingHandler implements MouseListener, MouseMotionListener {
  protected DialogCallback callback;
  protected Point startPoint;
  /** Where the mouse was pressed, in the component. */
  protected Point pressPoint;
  protected DrawingTarget target;
  protected Map duplicates;
  private boolean interacting;

  public InteractionHandler() {
  }

  public InteractionHandler(DialogCallback callback) {
    this.callback = callback;
  }

  public void setDialogCallback(DialogCallback callback) {
    this.callback = callback;
  }

  public DrawingHost getHost() {
    if (callback instanceof DrawingHost) return (DrawingHost) callback;
    Component c = callback != null ? callback.getEditorComponent() : null;
    return c instanceof DrawingHost ? (DrawingHost) c : null;
  }

  public DrawingModel getModel() {
    return callback != null ? callback.getDrawingModel() : null;
  }

  public boolean isInteracting() {
    return interacting;
  }

  protected void install(JComponent c) {
    c.addMouseListener(this);
  }

  protected void uninstall(JComponent c) {
    c.removeMouseListener(this);
  }

  /** The selected shapes of the host's model. */
  public ShapeSelection getSelection() {
    DrawingModel m = getModel();
    return m != null ? m.getShapeList().getSelection() : new ShapeList();
  }

  /** The shape the interaction started on: the first selected one. */
  public DrawingTarget getTarget() {
    if (target == null) {
      ShapeSelection s = getSelection();
      if (s.getCount() > 0) target = new DrawingTarget(s.getShape(0));
    }
    return target;
  }

  public int getHandleType() {
    return -1;
  }

  public void addDuplicate(DrawingObject shape) {
    if (duplicates == null) duplicates = new HashMap();
    duplicates.put(shape, shape.duplicate());
  }

  /** The copy of the original shape with the given id. */
  public DrawingObject getDuplicate(int id) {
    if (duplicates == null) return null;
    for (Iterator i = duplicates.keySet().iterator(); i.hasNext();) {
      DrawingObject s = (DrawingObject) i.next();
      if (s.getId() == id) return (DrawingObject) duplicates.get(s);
    }
    return null;
  }

  /** Repaints the host component. */
  public void invalidate(Object area) {
    DrawingHost h = getHost();
    if (h != null && h.getComponent() != null) h.getComponent().repaint();
  }

  protected void initialize() {
    if (duplicates == null) duplicates = new HashMap();
    ShapeSelection s = getSelection();
    for (int i = 0; i < s.getCount(); i++) addDuplicate(s.getShape(i));
  }

  public void onPress(DrawingMouseEvent e) {
  }

  protected void updateDrag(MouseEvent e) {
  }

  /** Copies the changed duplicates back onto their originals. */
  protected void flush() {
    if (duplicates == null) return;
    for (Iterator i = duplicates.keySet().iterator(); i.hasNext();) {
      DrawingObject s = (DrawingObject) i.next();
      flushShape(s, (DrawingObject) duplicates.get(s));
    }
  }

  protected void flushShape(DrawingObject original, DrawingObject copy) {
    original.setBounds(copy.getBounds());
    original.setRotation(copy.getRotation());
    original.setFlipH(copy.isFlipH());
    original.setFlipV(copy.isFlipV());
  }

  public void reset() {
    startPoint = null;
    target = null;
    duplicates = null;
    interacting = false;
  }

  public void cancel() {
    reset();
  }

  public void mousePressed(MouseEvent e) {
    startPoint = e.getPoint();
    pressPoint = e.getPoint();
    interacting = true;
    onPress(new DrawingMouseEvent(e));
  }

  public void mouseDragged(MouseEvent e) {
    if (!interacting) return;
    if (duplicates == null) initialize();
    updateDrag(e);
  }

  public void mouseReleased(MouseEvent e) {
    if (!interacting) return;
    if (duplicates != null) flush();
    reset();
  }

  public void mouseClicked(MouseEvent e) {
  }

  public void mouseEntered(MouseEvent e) {
  }

  public void mouseExited(MouseEvent e) {
  }

  public void mouseMoved(MouseEvent e) {
  }
}
