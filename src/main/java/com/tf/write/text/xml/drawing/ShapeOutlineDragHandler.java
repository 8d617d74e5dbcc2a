/*
 * Drags the selected shapes as XOR outlines and applies the move when the drag ends. initialize
 * makes a fresh start-position map. prepareShape duplicates each shape and stores its top-left in
 * that map. onDrag redraws the joined outline of all duplicates. flush writes each duplicate back
 * inside one update: line shapes through flushShape, anchored shapes through copyAnchored, the
 * rest through copyShape. copyShape reads the start position that prepareShape stored for the same
 * shape.
 */
package com.tf.write.text.xml.drawing;

import com.tf.drawing.DialogCallback;
import com.tf.drawing.DrawingContainer;
import com.tf.drawing.DrawingDocument;
import com.tf.drawing.DrawingObject;
import com.tf.drawing.DrawingView;
import com.tf.drawing.OutlinedShape;
import com.tf.drawing.ShapeHandle;
import com.tf.drawing.ShapeOutline;
import com.tf.drawing.StrokeConstants;
import com.tf.drawing.handler.OutlineDragHandler;
import com.tf.drawing.handler.Transformer;
import com.tf.drawing.util.HandleUtil;
import com.tf.drawing.util.ShapeTypes;
import com.tf.drawing.util.TransformUtil;
import com.tf.write.text.xml.view5.format.WrapLayout;
import com.tf.writefilter.drawing.AbsoluteRectShape;
import com.tf.writefilter.drawing.BoundedShape;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.util.HashMap;
import java.util.Iterator;

/**
 * A handler that drags the outlines of the selected shapes.
 */
public class ShapeOutlineDragHandler extends OutlineDragHandler {
    
    // *****************************************************************
    // instance members
    // *****************************************************************
    
    /** Upper left corner of the selected shape. */
    private Point anchorPoint;
    
    /**
     * Top-left of each shape's bounds at drag start, keyed by the original shape and rebuilt on
     * every initialize.
     */
    private HashMap startPositions;
    
    /**
     * @param dlg - the dialog callback implementation
     */
    public ShapeOutlineDragHandler(DialogCallback dlg) {
        this(new com.tf.write.text.xml.drawing.ShapeTransformer(dlg));
    }
    
    /**
     * @param ts - the transformer implementation
     */
    public ShapeOutlineDragHandler(Transformer ts) {
        setTransformer(ts);
    }
    
    protected void initialize() {
        
        startPositions = new HashMap();

        // prepareShape writes into the map, so it must exist before any shape is prepared.
        super.initialize();
    }
    
    protected void prepareShape(DrawingObject fs) {
        
        DrawingDocument fdoc = getHost().getDrawingModel();

        addDuplicate(fs);

        Rectangle bounds = ((AbsoluteRectShape)fs.getBounds()).getRectangle();
        
        // anchorPoint is scratch state; the per-shape value that counts is the one put in
        // startPositions.
        anchorPoint = new Point(bounds.x, bounds.y);
        
        startPositions.put(fs, anchorPoint);
        
        // Handle areas of non-line shapes are repainted so their old marks are cleared.
        if (! ShapeTypes.isLineShape(fs.getShapeType())) {
            ShapeHandle[] handles = HandleUtil.getHandles(fs);
            for (int i = 0; i < handles.length; i++) {
                invalidateRegion(fdoc.convertRect(handles[i].getBounds()));
            }
        }       
    }
    
    protected void flush() {
        
        Iterator fsiter = duplicates.keySet().iterator();
        
        // All write-backs share one beginUpdate/endUpdate pair.
        beginUpdate();
        
        while (fsiter.hasNext()) {
            DrawingObject sds = (DrawingObject) fsiter.next();
            DrawingObject uds = (DrawingObject) duplicates.get(sds);
            
            if (ShapeTypes.isLineShape(sds.getShapeType())) {
				flushShape(sds, uds);
			} else if (ShapeTypes.isAnchoredShape(sds.getShapeType())) {
				copyAnchored(sds, uds);
			} else {
				copyShape(sds, uds);
			}
        }
        
        endUpdate();
    }
    
    protected void copyShape(DrawingObject t, final DrawingObject s) {
        
        anchorPoint = (Point)startPositions.get(t);
        
        // The duplicate's left and top are the drag offset: start (100,50) with offset (15,-5)
        // lands at (115,45).
        int absLeft = anchorPoint.x + ((AbsoluteRectShape)s.getBounds()).getLeft();
        int absTop  = anchorPoint.y + ((AbsoluteRectShape)s.getBounds()).getTop();
        
        int wrapType = WrapLayout.getWrapType(t);
        // Wrap type 0 pins the shape at the origin.
        if(0 == wrapType) {
        	absLeft = 0;
        	absTop = 0;
        }
        
        Rectangle bounds = ((AbsoluteRectShape)t.getBounds()).getRectangle();
        bounds.x = anchorPoint.x;
        bounds.y = anchorPoint.y;
        int width = ((AbsoluteRectShape)s.getBounds()).getWidth();
        int height = ((AbsoluteRectShape)s.getBounds()).getHeight();
        
        AbsoluteRectShape newHitBounds = new BoundedShape(new Rectangle(absLeft, absTop, width, height));
        
        // Children are resized from the container's old bounds to the new ones before setBounds
        // replaces the old bounds read from t.
        if (t instanceof DrawingContainer) {
            Rectangle b = ((AbsoluteRectShape)t.getBounds()).getRectangle();
            TransformUtil.resizeChildren((DrawingContainer)t, b, newHitBounds.getRectangle(), getHost().getDrawingView());
        }
        
        t.setBounds(newHitBounds);
        
        // Flips and rotation follow the duplicate, so they are kept through the move.
        t.setFlipH(s.isFlipH());
        t.setFlipV(s.isFlipV());
        t.setRotation(s.getRotation());
    }
    
    protected void onDrag(MouseEvent _dragged) {
        // Drawing the previous XOR outline again erases it before the new one is built.
        if (outline != null) clearOutline();
        updateDrag(_dragged);
        
        Iterator i = duplicates.keySet().iterator();
        GeneralPath gp = new GeneralPath();
        ShapeOutline so = null;
        DrawingView dv = getHost().getDrawingView();
        while (i.hasNext()) {

            DrawingObject sds = (DrawingObject)i.next();
            DrawingObject uds = (DrawingObject)duplicates.get(sds);
            if (uds instanceof OutlinedShape) {
                so = ((OutlinedShape)uds).getOutline();
            }
            // When no outline has been found, ShapeOutline.DEFAULT is used.
            if (so == null) so = ShapeOutline.DEFAULT;
            Rectangle rect = dv.getViewBounds(uds);
            // For anchored shapes the original's left and top are taken off the duplicate's view
            // bounds before the path is built.
            if (ShapeTypes.isAnchoredShape(uds.getShapeType())) {
                rect.x -= ((AbsoluteRectShape)sds.getBounds()).getLeft();
                rect.y -= ((AbsoluteRectShape)sds.getBounds()).getTop();
            }
            // The path is built in the plain rect, then passed through the shape's transform about
            // the rect's center.
            AffineTransform transform = TransformUtil.getTransform(uds, rect.getCenterX(), rect.getCenterY());
            GeneralPath p = so.createPath(uds, rect);
            p.transform(transform);
            gp.append(p, false);
        }
        
        Graphics2D g2 = (Graphics2D)getHost().getComponent().getGraphics();

        // XOR mode lets the same path, kept in outline, be drawn again later to erase it.
        g2.setXORMode(Color.WHITE);
        g2.setColor(Color.BLACK);
        g2.setStroke(StrokeConstants.OUTLINE);
        drawOutline(g2, gp);
        outline = gp;
    }
    
    /**
     * Both helpers only repaint the rect through OutlineDragHandler.
     */
    static void invalidateRegion(Rectangle rect) {
        OutlineDragHandler.repaint(rect);
    }
    
    static void invalidateRect(Rectangle rect) {
        OutlineDragHandler.repaint(rect);
    }
    
}
