/*
 * Moves shapes by dragging, using a ShapeCopier unless another copier is given. onPress and
 * onRelease each record the page-area bounds under the pointer and the pointer's offset inside
 * them. When the press and release areas differ, copyShape moves the shape by the change in that
 * offset instead of by the duplicate's own offset. flushShape then adds type, flips, rotation and
 * the adjust values that are set. onRelease takes its readings before updateDrag and flush run.
 */
package com.tf.write.text.xml.drawing;

import com.tf.drawing.DialogCallback;
import com.tf.drawing.DrawingMouseEvent;
import com.tf.drawing.DrawingObject;
import com.tf.drawing.PropertyKey;
import com.tf.drawing.handler.Copier;
import com.tf.drawing.handler.DragHandler;
import com.tf.drawing.util.ShapeTypes;
import com.tf.write.text.xml.ElementView;
import com.tf.write.text.xml.TextEditorHost;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.view5.TextDocumentView;
import com.tf.write.text.xml.view5.utils.UnitConverter;
import com.tf.writefilter.drawing.AbsoluteRectShape;
import com.tf.writefilter.drawing.BoundedShape;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

/**
 * A handler to deal with dragging of shapes.
 */
public class ShapeDragHandler extends DragHandler {

    // *****************************************************************
    // instance members
    // *****************************************************************

    /** Offset between the hit bounds and the grab point when pressed. */
    private Point grabOffset = new Point();
    /** Offset between the hit bounds and the point when released. */
    private Point moveOffset = new Point();
    /**
     * Page-area bounds under the press and release points, null when a point is off the pages;
     * comparing them tells whether the shape crossed areas.
     */
    private Rectangle startHitBounds;
    private Rectangle endHitBounds;
    
    public ShapeDragHandler(DialogCallback dc) {
        // use a customized copier!
        this(new ShapeCopier(dc));
    }

    public ShapeDragHandler(Copier s) {
        super(s);
    }
    
    /**
     * Copies the position of the second shape to the first.
     */
    protected void copyShape(DrawingObject t, DrawingObject s) {
        // By default the duplicate's left and top are the move offset.
        int hdiff = ((AbsoluteRectShape)s.getBounds()).getLeft();
        int vdiff = ((AbsoluteRectShape)s.getBounds()).getTop();
        // When press and release fall in different areas, the change in offset inside the area is
        // used. Grabbed 10 from one area's left and dropped 40 from another's gives a move of 30.
        if(null != startHitBounds && null != endHitBounds && !startHitBounds.equals(endHitBounds)) {
            hdiff = moveOffset.x - grabOffset.x;
            vdiff = moveOffset.y - grabOffset.y;
        }
        int hoffset = ((AbsoluteRectShape)t.getBounds()).getLeft() + hdiff;
        int voffset = ((AbsoluteRectShape)t.getBounds()).getTop() + vdiff;
        // The size always comes from the duplicate.
        int width = ((AbsoluteRectShape)s.getBounds()).getWidth();
        int height = ((AbsoluteRectShape)s.getBounds()).getHeight();
        t.setBounds(new BoundedShape(
            new Rectangle(hoffset, voffset, width, height)
        ));
        
        if (ShapeTypes.isAnchoredShape(t.getShapeType())) {
            int dto = getHandleType();

            // For anchored shapes, only handle type 9 restores the anchor.
            if (dto == 9)
            {
                restoreAnchor(t, s);
            }
        }
    }

    /**
     * Copies the position and the attributes of the second shape to the first.
     */
    protected void flushShape(DrawingObject t, DrawingObject s) {
        // Position goes first. Adjust values are then copied by index, only where the duplicate
        // has the matching key.
        copyShape(t, s);

        t.setShapeType(s.getShapeType());
        t.setFlipH(s.isFlipH());
        t.setFlipV(s.isFlipV());
        t.setRotation(s.getRotation());

        for (int i = 0; i < DrawingObject.ADJUST_KEYS.length; i++) {

            PropertyKey t_key = DrawingObject.ADJUST_KEYS[i];

            if (s.hasProperty(t_key)) {
                t.setAdjustValue(i, s.getAdjustValue(i));
            }
        }
    }
    
    public void onPress(DrawingMouseEvent e) {
        super.onPress(e);
        WriteEditorPane ce = (WriteEditorPane)getHost();
        // pressPoint is set by super.onPress, so this must follow it.
        startHitBounds = getBoundsAt(ce, pressPoint.x, pressPoint.y);
        if(null != startHitBounds) {
            // The pointer position is converted with the editor scale before the area's origin is
            // subtracted.
            grabOffset.x = UnitConverter.toPointsScaled(pressPoint.x, ce.getScale()) - startHitBounds.x;
            grabOffset.y = UnitConverter.toPointsScaled(pressPoint.y, ce.getScale()) - startHitBounds.y;
        }
    }

    public void onRelease(MouseEvent _released) {
        WriteEditorPane ce = (WriteEditorPane)getHost();
        endHitBounds = getBoundsAt(ce, _released.getX(), _released.getY());             
        // Off the pages, moveOffset keeps its old value, but endHitBounds is null so copyShape
        // ignores it.
        if(null != endHitBounds) {
            moveOffset.x = UnitConverter.toPointsScaled(_released.getX(), ce.getScale()) - endHitBounds.x;
            moveOffset.y = UnitConverter.toPointsScaled(_released.getY(), ce.getScale()) - endHitBounds.y;
        }
        if (outline != null) clearOutline();

        // The drag is applied and flushed only when duplicates exist; reset runs either way.
        if (duplicates != null) {
            updateDrag(_released);
            flush();
        }
        reset();
    }

    /** The bounds of the page area under a point of the editor, from its page layout view (null off the pages). */
    private static Rectangle getBoundsAt(WriteEditorPane ce, int x, int y) {
        // Only the first child of the root view is checked; any other view or layout type gives
        // null.
        ElementView root = ce.getLayoutUI().getRootView(ce).getChild(0);
        return root instanceof TextDocumentView && ce.getLayoutUI() instanceof TextEditorHost
            ? ((TextDocumentView) root).getBoundsAt(x, y, ((TextEditorHost) ce.getLayoutUI()).getVisibleBounds()) : null;
    }
}
