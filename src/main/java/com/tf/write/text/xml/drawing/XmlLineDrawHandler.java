/*
 * Creates a line-like shape with the mouse. The first press stores a snapped start point, and
 * later moves or drags rebuild a shape and tracker from startPoint to the current point. Drags
 * also paint an XOR preview outline. A release after a drag, or a second press once a shape
 * exists, adds the shape to the model as one undo step and then resets. All progress lives in the
 * five fields, which reset() clears together.
 */
package com.tf.write.text.xml.drawing;

import com.tf.drawing.DialogCallback;
import com.tf.drawing.DrawingObject;
import com.tf.drawing.OutlinedShape;
import com.tf.drawing.ShapeTracker;
import com.tf.drawing.Strokes;
import com.tf.drawing.handler.CreateShapeHandler;
import com.tf.drawing.handler.ShapeEdit;
import com.tf.drawing.undo.DrawingUndoManager;
import com.tf.drawing.util.DrawingMath;
import com.tf.drawing.util.ShapeFactory;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.geom.GeneralPath;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

public class XmlLineDrawHandler extends CreateShapeHandler implements MouseMotionListener {
    private Point startPoint;
    private DrawingObject shape;
    private ShapeTracker shapeTracker;

    private Shape previewPath;
    private boolean dragging;
    
    public XmlLineDrawHandler(DialogCallback dialogCallback){
        super(dialogCallback);
    }
    
    protected void install(JComponent component){
        super.install(component);
        // The motion listener is what delivers mouseDragged and mouseMoved; uninstall removes it,
        // so the two must stay paired.
        component.addMouseMotionListener(this);
    }

    protected void uninstall(JComponent component){
        super.uninstall(component);
        component.removeMouseMotionListener(this);
    }
    
    public void mousePressed(MouseEvent e){
        MouseEvent me = SwingUtilities.convertMouseEvent((Component)e.getSource(), e, getEditor().getCanvas());
        
        Point point = snap(me.getPoint());

		// The first press only anchors the line. A later press commits only if a move or drag has
		// already created the shape; otherwise it does nothing.
		if (startPoint == null) {
			startPoint = point;
		} else if (shape != null) {
			commitShape();
			reset();
		}
    }

    public void mouseReleased(MouseEvent e){
        // A commit happens here only after a drag. The click, move, click path commits from
        // mousePressed instead.
        if (dragging) {
            commitShape();
            reset();
            dragging = false;
        }
    }
    
    public void mouseDragged(MouseEvent e) {
        if (startPoint == null) {
            return;
        }
        // The preview is drawn in XOR mode, so drawing the same path again restores the pixels;
        // the old outline is erased this way before the new one is drawn.
        if (previewPath != null) {
            erasePreview();
        }
        updatePreview(snap(e.getPoint()));
        drawPreview();
        dragging = true;
    }

    public void mouseMoved(MouseEvent e) {
        // Moves update the shape's geometry but paint no preview, so the next drag starts with
        // nothing to erase.
        if (startPoint != null) {
            updatePreview(snap(e.getPoint()));
        }
    }
    
    private void drawPreview() {
        // The path is built in view coordinates from the shape's view bounds and rotated about
        // their centre, so the preview follows the shape's rotation.
        Rectangle viewBounds = getEditor().getDrawingPane().getViewBounds(shape);
        GeneralPath path = ((OutlinedShape) shape).getGeometry().createPath(shape, viewBounds);
        path.transform(DrawingMath.getRotateTransform(shape, viewBounds.getCenterX(),
                viewBounds.getCenterY()));

        Graphics2D g2d = (Graphics2D) getEditor().getCanvas().getGraphics();
        g2d.setXORMode(Color.WHITE);
        g2d.setStroke(Strokes.PREVIEW);
        g2d.setColor(Color.BLACK);

        drawOutline(g2d, path);

        // The drawn path is kept so erasePreview can redraw exactly the same outline to remove it.
        previewPath = path;
    }

    private void erasePreview() {
        Graphics2D g2d = (Graphics2D) getEditor().getCanvas().getGraphics();
        g2d.setXORMode(Color.WHITE);
        g2d.setStroke(Strokes.PREVIEW);
        g2d.setColor(Color.BLACK);

        drawOutline(g2d, previewPath);

        previewPath = null;
    }
    

    private void updatePreview(Point second) {
        // The shape and its tracker are created on the first update and reused until reset; the
        // tracker is given the shape's anchor so both move together.
        if (shape == null) {
            shape = ShapeFactory.createShape(getEditor().getDrawingModel(), shapeType, shapeSubType, shapeOptions); // get shape infos from editor pane
            shapeTracker = ShapeFactory.createTracker(getEditor().getDrawingModel());
            shapeTracker.setAnchor(shape.getAnchor()); // set shape to tracker
        }

        // The shape is recomputed from startPoint to the newest point on every call, not moved by
        // deltas.
        ShapeFactory.updateShape((OutlinedShape) shape, null, startPoint, null, second,
                shapeTracker, getEditor().getDrawingPane());
    }

    
    private void commitShape() {
         DrawingUndoManager undo = getEditor().getUndoManager();
         // Both callers only reach this point once updatePreview has created the shape. The
         // begin/end pair groups the model additions and the visibility change into one undo unit,
         // and a ShapeEdit is posted afterwards.
         undo.begin();
    
         getModel().getRootGroup().add(shape);
         getModel().getTrackers().add(shapeTracker);
    
         clearSelection();
    
         shape.setVisible(true);
    
         undo.end();
         undo.flush();
    
         ShapeEdit action = new ShapeEdit(this, shape, 4);
         getEditor().getEditSupport().postEdit(action);
    }    

    /**
     * {@inheritDoc}
     */
    public void reset(){
        // Clearing startPoint makes the next press start a new line instead of committing.
        startPoint = null;
        shapeTracker = null;
        shape = null;
        previewPath = null;
        dragging = false;
        super.reset();
    }
}
