// Stand-in for com.tf.drawing.handler.HandlerManager of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.handler;

import com.tf.drawing.DialogCallback;
import com.tf.drawing.DrawingModel;
import com.tf.drawing.DrawingObject;
import com.tf.drawing.DrawingPane;
import com.tf.drawing.FillFormat;
import com.tf.drawing.LineFormat;
import com.tf.drawing.OutlinedShape;
import com.tf.drawing.ShapeController;
import com.tf.drawing.ShapeSelection;
import com.tf.drawing.util.DrawingUtil;
import com.tf.drawing.util.ShapeTypes;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JComponent;

/**
 * Takes the mouse input of a drawing host's component, which the component hands on to it (it is
 * a mouse listener), and passes it to the active handler. After {@link #createShape(int)} the next
 * drag (or click) on the component draws a shape of that type, taking the events (consumed): it
 * is handed to the action listeners as a HandlerActionEvent of type 4, with bounds in twips. A
 * press the selection handler finds on a shape, and the drag, release and click after it, are
 * consumed too, so the caret leaves the shape's selection alone.
 */
public class HandlerManager implements ShapeController, MouseListener, MouseMotionListener {
  private final ArrayList listeners = new ArrayList();
  private final ArrayList actionListeners = new ArrayList();
  private final ArrayList handlers = new ArrayList();
  private JComponent component;
  private InteractionHandler activeHandler = new InteractionHandler();
  private int createType = -1;
  private Point start;

  public void addHandlerListener(HandlerListener l) {
    listeners.add(l);
  }

  public void addHandlerActionListener(HandlerActionListener l) {
    actionListeners.add(l);
  }

  public InteractionHandler getActiveHandler() {
    return activeHandler;
  }

  /** The selection handler taking the input, or null while another handler does. */
  public SelectionHandler getSelectHandler() {
    return activeHandler instanceof SelectionHandler ? (SelectionHandler) activeHandler : null;
  }

  /**
   * The handler taking the input from now on; one made to select a shape just inserted hands that
   * shape to the action listeners as created (4) instead and leaves the handler in place.
   */
  public void setHandler(SelectionHandler handler) {
    if (handler.inserted != null) {
      shapeCreated(handler.inserted);
      return;
    }
    activeHandler = handler;
    for (Object l : listeners.toArray()) ((HandlerListener) l).handlerChanged(new HandlerEvent(handler));
  }

  /** The shape handlers registered by the host, last one active. */
  public List getHandlers() {
    return handlers;
  }

  public ShapeHandler getShapeHandler() {
    return handlers.isEmpty() ? null : (ShapeHandler) handlers.get(handlers.size() - 1);
  }

  public void setComponent(JComponent c) {
    component = c;
  }

  /** The next drag on the component draws a shape of the given MSO type (low 16 bits); flag 0x40000000 gives a line an arrowhead at its end. */
  public void createShape(int type) {
    createType = type;
  }

  public boolean isCreating() {
    return createType >= 0;
  }

  /**
   * A change of shapes (4 inserted, 2 changed, 3 reordered) reaches the action listeners too: the
   * shapes it carries, or the one shape it names.
   */
  public void fireEvent(ShapeChangeEvent e) {
    ShapeSelection shapes = e.getShapes() instanceof ShapeSelection ? (ShapeSelection) e.getShapes() : null;
    if (shapes == null && e.getTarget() instanceof DrawingObject) {
      shapes = new ShapeSelection();
      shapes.add((DrawingObject) e.getTarget());
    }
    if (shapes != null) fireAction(e.getType(), shapes);
    repaint();
  }

  public void fire(ShapeChangeEvent e) {
    fireEvent(e);
  }

  /** A drawing action changed the shapes (3: their order): the action listeners hear of it too. */
  public void fireEvent(com.tf.drawing.handler.DrawingChangeEvent e) {
    if (e.getShapes() instanceof ShapeSelection) fireAction(e.getType(), (ShapeSelection) e.getShapes());
    repaint();
  }

  public void startOperation(int type, JComponent c) {
    if (c != null) c.repaint();
  }

  private void repaint() {
    if (component != null) component.repaint();
  }

  public void mousePressed(MouseEvent e) {
    if (createType >= 0) {
      e.consume();
      start = e.getPoint();
      for (Object l : listeners.toArray()) ((HandlerListener) l).interactionStarted(new HandlerEvent(activeHandler));
    } else {
      activeHandler.mousePressed(e);
      if (isOnShape()) e.consume();
    }
  }

  /** Whether the selection handler's last press hit a shape: the events are then the drawing's (consumed). */
  private boolean isOnShape() {
    return activeHandler instanceof SelectionHandler && ((SelectionHandler) activeHandler).isOnShape();
  }

  public void mouseDragged(MouseEvent e) {
    if (createType < 0) activeHandler.mouseDragged(e);
    if (createType >= 0 || isOnShape()) e.consume();
  }

  public void mouseReleased(MouseEvent e) {
    if (createType < 0 || start == null) {
      boolean onShape = isOnShape();
      activeHandler.mouseReleased(e);
      if (onShape) {
        e.consume();
        // the shapes chosen or changed with the mouse: the host hears the interaction ended
        for (Object l : listeners.toArray()) ((HandlerListener) l).interactionEnded(new HandlerEvent(activeHandler));
      }
      return;
    }
    e.consume();
    Rectangle r = new Rectangle(start);
    r.add(e.getPoint());
    int type = createType & 0xffff;
    // the drag is on the page at the view's zoom; the shape's twips are the page's own, a click's as big on it at any zoom
    com.tf.drawing.DrawingView v = component instanceof DialogCallback ? ((DialogCallback) component).getDrawingView() : null;
    int zoom = v != null ? v.getZoomPercent() : 100;
    if (r.width < 3 && r.height < 3) r.setSize(96 * zoom / 100, ShapeTypes.isLineShape(type) ? 0 : 96 * zoom / 100);
    // A host with a drawing model gets the shape with a new id, among its shapes, so the host
    // finds it by that id.
    DrawingModel model = component instanceof DialogCallback ? ((DialogCallback) component).getDrawingModel() : null;
    DrawingObject shape = model != null ? model.createShape(type, true, false) : new OutlinedShape(type);
    if (ShapeTypes.isLineShape(type)) {
      shape.setFlipH(e.getX() < start.x);
      shape.setFlipV(e.getY() < start.y);
    }
    // every shape has its fill and line formats, a line too, as the program's reader gives them
    shape.setFillFormat(new FillFormat());
    shape.setLineFormat(new LineFormat());
    if ((createType & 0x40000000) != 0) shape.getLineFormat().setEndArrowStyle(1);
    Rectangle twips = new Rectangle(DrawingUtil.toTwips(r.x) * 100 / zoom, DrawingUtil.toTwips(r.y) * 100 / zoom,
        DrawingUtil.toTwips(r.width) * 100 / zoom, DrawingUtil.toTwips(r.height) * 100 / zoom);
    shape.setBounds(new DrawingPane() {}.toShapeBounds(shape, twips));
    createType = -1;
    start = null;
    if (model != null) {
      // recorded as the drawing actions record theirs: the host hands the edit to its document
      // with the shape's insert, so Undo takes the shape out of the drawing and Redo puts it back
      com.tf.drawing.undo.DrawingUndoManager undo = ((DialogCallback) component).getUndoManager();
      if (undo == null) undo = new com.tf.drawing.undo.DrawingUndoManager(); // a host keeping no undo
      undo.beginEdit();
      model.getRootGroup().addChild(shape);
      undo.addEdit(new javax.swing.undo.AbstractUndoableEdit() {
        public void undo() {
          super.undo();
          model.getRootGroup().removeChild(shape);
        }

        public void redo() {
          super.redo();
          model.getRootGroup().addChild(shape);
          shape.setSelected(false); // back unchosen: the selection Redo leaves is a caret, no range of it
        }
      });
      undo.endEdit();
      undo.commit();
    }
    shapeCreated(shape);
    for (Object l : listeners.toArray()) ((HandlerListener) l).interactionEnded(new HandlerEvent(activeHandler));
  }

  /** Hands a new shape to the action listeners (HandlerActionEvent type 4), selected alone. */
  public void shapeCreated(DrawingObject shape) {
    ShapeSelection old = shape.getModel() != null ? shape.getModel().getShapeList().getSelection() : new ShapeSelection();
    for (int i = 0; i < old.getCount(); i++) old.getShape(i).setSelected(false);
    shape.setSelected(true);
    ShapeSelection created = new ShapeSelection();
    created.add(shape);
    fireAction(4, created);
  }

  /** Tells the action listeners what a handler did to the shapes (4 created, 2 changed). */
  public void fireAction(int type, ShapeSelection shapes) {
    HandlerActionEvent ev = new HandlerActionEvent(this, type, shapes);
    for (Object l : actionListeners.toArray()) ((HandlerActionListener) l).handleHandlerEvent(ev);
  }

  public void mouseClicked(MouseEvent e) {
    activeHandler.mouseClicked(e);
    if (isOnShape()) e.consume();
  }

  public void mouseEntered(MouseEvent e) {
  }

  public void mouseExited(MouseEvent e) {
  }

  public void mouseMoved(MouseEvent e) {
  }
}
