/*
 * Resizes the target shape by moving one corner. initialize duplicates the shape and takes its
 * view-bounds corners minus the shape's offset, run through its transform. It also copies the
 * stored handle. updateDrag moves the top-left or bottom-right corner to the pointer and reshapes
 * the duplicate with HandleUtil.resize. flush copies size, type, flips, rotation and adjust
 * properties back in one undoable edit, stores the handle and fires a change event. updateDrag
 * calls initialize itself when no duplicates exist yet.
 */
package com.tf.write.text.xml.drawing;

import com.tf.drawing.DialogCallback;
import com.tf.drawing.DrawingObject;
import com.tf.drawing.DrawingView;
import com.tf.drawing.HandleStore;
import com.tf.drawing.OutlinedShape;
import com.tf.drawing.PropertyKey;
import com.tf.drawing.ShapeHandle;
import com.tf.drawing.handler.ShapeChangeEvent;
import com.tf.drawing.util.HandleUtil;
import com.tf.drawing.util.TransformUtil;
import com.tf.write.text.xml.view5.format.WrapLayout;
import com.tf.writefilter.drawing.AbsoluteRectShape;
import com.tf.writefilter.drawing.BoundedShape;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.GeneralPath;
import java.util.HashMap;

/**
 * A handler that resizes a shape by dragging one of its handles.
 */
public class ShapeResizeHandler extends com.tf.drawing.handler.HandleDragHandler {

    
    private GeneralPath outlinePath;
    private ShapeHandle handle;

    /**
     * Corners without the shape's offset and after its transform; updateDrag replaces one of them
     * with the pointer.
     */
    private Point topLeft, bottomRight;

    public ShapeResizeHandler(DialogCallback drc) {
        setDialogCallback(drc);
    }

    protected void initialize() {
        
        DrawingObject sds = getTarget().getShape();
        OutlinedShape uds = (OutlinedShape)sds.duplicate();
        
        if (duplicates == null) duplicates = new HashMap();

        duplicates.put(sds, uds);

        Rectangle selectionBounds = getHost().getDrawingView().getViewBounds(sds);

        startData = (AbsoluteRectShape)sds.getBounds();
        
        // Example: view bounds (120,80,60,40) with left 20 and top 30 give corners (100,50) and
        // (160,90).
        topLeft = new Point(selectionBounds.x - startData.getLeft(), selectionBounds.y - startData.getTop());
        bottomRight = new Point(selectionBounds.x + selectionBounds.width - startData.getLeft(), selectionBounds.y + selectionBounds.height - startData.getTop());
        
        // The transform is centered on the corners' midpoint, (130,70) in the example.
        java.awt.geom.AffineTransform transform 
            = TransformUtil.getTransform(sds, 
                    (topLeft.x + bottomRight.x) / 2.0f, 
                    (topLeft.y + bottomRight.y) / 2.0f);

        transform.transform(topLeft, topLeft);
        transform.transform(bottomRight, bottomRight);
        
        HandleStore hstore = getHost().getDrawingModel().getHandleStore();
        
        ShapeHandle ch = hstore.getHandle(sds.getId());

        // work on a copy of the stored handle
 		Object ohn = ch.copy();
		// The copy is the one edited during the drag; it is put into the store only in flush.
		handle = (ShapeHandle)ohn;
		handle.setPosition(ch.getPosition());

    }

    /**
     * Handles the dragged call and moves the payload.
     */
    protected void updateDrag(MouseEvent _dragged) {
        
        // The drag state is set up here if it does not exist yet.
        if (duplicates == null) initialize();


        Point curPt = getHost().getDrawingView().convertPoint(_dragged.getPoint());
        DrawingView dv = getHost().getDrawingView();

        dv.clearHandles();
        OutlinedShape uds = 
                (OutlinedShape)duplicates.get(target.getShape());

        // Handle type 15 moves the top-left corner; any other type moves the bottom-right one.
        if (isTopLeftHandle()) 
            topLeft = curPt;
        else 
            bottomRight = curPt;

        HandleUtil.resize(uds, null, topLeft, null, bottomRight, handle, dv);
    }
    
    protected boolean isTopLeftHandle() {
        return getHandleType() == 15;
    }
    
    /**
     * Shape bounds at initialize; flush adds its left and top to the duplicate's to place the
     * result.
     */
    AbsoluteRectShape startData = null;

    /**
     * Used to do any app-specific post-processing on the
     * target shape.
     */
    protected void flush() {

        DrawingObject sds = getTarget().getShape();
        HandleStore docstore = getHost().getDrawingModel().getHandleStore();
        com.tf.drawing.undo.UndoSupport connector = getHost().getUndoSupport();
        
        // Everything up to endEdit becomes one undo step.
        connector.beginEdit();

        DrawingObject uds = (DrawingObject)duplicates.get(sds); 

        sds.setShapeType(uds.getShapeType());
        AbsoluteRectShape sr = (AbsoluteRectShape)uds.getBounds();
            
        AbsoluteRectShape newShape = null;
        int wrapType = WrapLayout.getWrapType(sds);
        // Wrap type 0 keeps only the size at (0,0). Otherwise a duplicate offset of (5,-3) with a
        // start of (100,50) gives (105,47).
        if(0 == wrapType) {
        	newShape = new BoundedShape(new Rectangle(0, 0, sr.getWidth(), sr.getHeight()));
        } else {
        	newShape = new BoundedShape(new Rectangle(sr.getLeft() + startData.getLeft(), sr.getTop() + startData.getTop(), 
        			sr.getWidth(), sr.getHeight()));
        }
        
        sds.setBounds(newShape);
        
        sds.setFlipH(uds.isFlipH());
        sds.setFlipV(uds.isFlipV());
        sds.setRotation(uds.getRotation());
        
        // Adjust properties are copied only where the duplicate has them.
        for (int i = 0; i < DrawingObject.ADJUST_KEYS.length; i++) {
            PropertyKey attr = DrawingObject.ADJUST_KEYS[i];
            if (uds.hasProperty(attr)) {
                sds.setProperty(attr, uds.getProperty(attr));
            }
        }
        
        // The edited handle copy replaces the stored one.
        docstore.putHandle(handle);

        connector.endEdit();
        connector.postEdit();
        
        // The change event is fired only after the edit has been posted.
        com.tf.drawing.handler.ShapeChangeEvent containerCreator 
            = new ShapeChangeEvent(this, sds, 2);
        getHost().getNotifier().fire(containerCreator);
    }
}
