/*
 * Drags one adjust handle of the first selected shape. initialize duplicates that shape with its
 * offset zeroed. For that shape, handleShape sends each drag to updateShape, which moves the
 * duplicate's handle by the mouse delta measured in the shape's own frame. flushShape then copies
 * the first eight adjust properties back and rebuilds the path. Other shapes use the inherited
 * handling. initialize must run first, since primaryShape and the duplicates map come from it.
 */
package com.tf.write.text.xml.drawing;

import com.tf.drawing.DrawingDocument;
import com.tf.drawing.DrawingObject;
import com.tf.drawing.DrawingView;
import com.tf.drawing.OutlinedShape;
import com.tf.drawing.PropertyKey;
import com.tf.drawing.ShapeHandle;
import com.tf.drawing.ShapeSelection;
import com.tf.drawing.util.HandleUtil;
import com.tf.drawing.util.PathUtil;
import com.tf.drawing.util.ShapeTypes;
import com.tf.drawing.util.TransformUtil;
import com.tf.writefilter.drawing.AbsoluteRectShape;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.util.HashMap;

/**
 * A handler to deal with dragging of a shape's handles.<br>
 */
public class ConnectorEndpointHandler extends com.tf.drawing.handler.HandleDragHandler {
    
    /** the first shape */
    private DrawingObject primaryShape;

    /**
     * init before moving.
     */
    protected void initialize() {

        // The map is created only when missing, so entries already in it are kept.
        if (duplicates == null) duplicates = new HashMap();
        
        DrawingDocument fdoc = getHost().getDrawingModel();
        fdoc.getHandleStore();

        ShapeSelection selection = getSelection();

        // Only the first selected shape becomes primary; the overridden methods compare against it
        // by identity.
        primaryShape = selection.getShape(0);
        
        addDuplicate(primaryShape);
        
        // reset the offset of the duplicate
        DrawingObject sp = getDuplicate(primaryShape.getId());
        // Zeroing left and top keeps the size: a 100x40 duplicate at (30,50) becomes (0,0,100,40).
        AbsoluteRectShape absrect = (AbsoluteRectShape)sp.getBounds();
        sp.setBounds(new AbsoluteRectShape(
            new Rectangle(0, 0, absrect.getWidth(), absrect.getHeight())
        ));
    	
        // Handle areas of non-line shapes are repainted so their old marks are cleared.
        if (! ShapeTypes.isLineShape(primaryShape.getShapeType())) {
            ShapeHandle[] handles = HandleUtil.getHandles(primaryShape);
            for (int h = 0; h < handles.length; h++) {
                invalidate(fdoc.convertRect(handles[h].getBounds()));
            }
        }
    }
    
    protected void updateShape(DrawingObject sds, MouseEvent e) {

        OutlinedShape uds = (OutlinedShape)sds;
        OutlinedShape ts = (OutlinedShape) duplicates.get(sds);

        DrawingView dv = getHost().getDrawingView();
        
        Rectangle refRect = dv.getViewBounds(uds);
        
        // The inverse of the shape's transform, taken about the center of its view bounds, maps
        // screen points into the shape's own frame, so the delta follows the handle's axes.
        AffineTransform transform = TransformUtil.getInverseTransform(uds, refRect.getCenterX(), refRect.getCenterY());
        
        // Getting the "back" converted points   
        
        Point startConvPt = (Point)transform.transform(startPoint, new Point());
        Point transformedCurrentPoint = getHost().getDrawingView().convertPoint(e.getPoint());
        java.awt.Point curPtConv = (java.awt.Point)transform.transform(transformedCurrentPoint, new Point());
    
        // Linear difference
        
        int deltaX = curPtConv.x - startConvPt.x;
        // Example: start mapped to (10,10) and current to (25,4) give a delta of (15,-6).
        int deltaY = curPtConv.y - startConvPt.y; 
        
        // The position is read from the original shape, not the duplicate, so each event applies
        // the whole delta since the press rather than adding to the last one.
        Point2D moveHandle = uds.getAdjustHandles()[getHandleIndex()].getPosition(uds, refRect);
        
        moveHandle = new Point2D.Double(moveHandle.getX() + deltaX, moveHandle.getY() + deltaY);

        // Only the duplicate changes here; the document shape is untouched until flush.
        ts.getAdjustHandles()[getHandleIndex()].setPosition(ts, moveHandle, refRect);
    }
    
    protected void handleShape(DrawingObject sds, MouseEvent e) {
        
        if (primaryShape == sds) {
            updateShape(sds, e);
        } else {
            super.handleShape(sds, e);
        }
    }

    protected int getHandleIndex() {
        // Handle types are 10 above adjust-handle indices: type 12 selects handle 2.
        return getHandleType() - 10;
    }
    
    /**
     * Copies the changed attributes of the second object to the first.<br>
     */
    protected void copyShape(DrawingObject sds, DrawingObject uds) {

        OutlinedShape sds_re = (OutlinedShape)sds;
        OutlinedShape uds_re = (OutlinedShape)uds;
        
        PropertyKey sds_key = null;
        
        // Only the first eight adjust keys are copied, and only those the duplicate has, so keys
        // the duplicate lacks keep their values on the shape.
        for (int i = 0; i < 8; i++) {
            
            sds_key = DrawingObject.ADJUST_KEYS[i];
            
            if (uds_re.hasProperty(sds_key)) {
                sds_re.setProperty(sds_key, uds_re.getProperty(sds_key));
            }
        }
        
        // The path is rebuilt only for shapes that already have one, so the new adjust values
        // reach the geometry.
        if (sds_re.getPath() != null) {
            sds_re.setPath(PathUtil.createPath(sds_re));
        }
    }
    
    /**
     * Copies the attributes of the primary shape;
     * other shapes are handled by the super class.<br>
     */
    protected void flushShape(DrawingObject sds, DrawingObject uds) {
        
        if (primaryShape == sds) {
            copyShape(sds, uds);
        } else {
            super.flushShape(sds, uds);
        }
    }
}
