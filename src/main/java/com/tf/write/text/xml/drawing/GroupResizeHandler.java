/*
 * Resizes a shape through the inherited resize handler. updateShape sets the duplicate's bounds
 * from the mouse delta via computeOffsets and pins the position to the origin when the wrap type
 * is 0. copyShape writes the adjust values back to the shape. It also adds the shape's old left
 * and top to the duplicate's offset and hands those bounds to the shape.
 */
package com.tf.write.text.xml.drawing;

import com.tf.drawing.DialogCallback;
import com.tf.drawing.DrawingObject;
import com.tf.drawing.OutlinedShape;
import com.tf.write.text.xml.view5.format.WrapLayout;
import com.tf.writefilter.drawing.AbsoluteRectShape;
import com.tf.writefilter.drawing.BoundedShape;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

/**
 * 그룹 핸들러
 */
public class GroupResizeHandler extends com.tf.drawing.handler.ResizeHandler{
    public GroupResizeHandler(DialogCallback drc) {
        setDialogCallback(drc);
    }

    /**
     * grp의 조정값과 위치를 group의 값으로 갱신한다.
     */
    protected void copyShape(DrawingObject grp, DrawingObject group) {
        // There are two adjust values per handle: a shape with 3 handles copies indices 0 to 5.
        int hCount = ((OutlinedShape)grp).getAdjustHandles().length * 2;
        
        // copy all adjust values.
        for (int i = 0; i < hCount; i++) {
            grp.setAdjustValue(i, group.getAdjustValue(i));            
        }
    
        AbsoluteRectShape absrect = (AbsoluteRectShape)grp.getBounds();
        AbsoluteRectShape gr_absrect = (AbsoluteRectShape)group.getBounds();
        // The duplicate's left and top are an offset. Adding the shape's own left and top makes
        // them absolute: left 100 plus offset 20 gives 120. The duplicate's bounds object is
        // changed in place before it is set on the shape.
        gr_absrect.setLeft(absrect.getLeft() + gr_absrect.getLeft());
        gr_absrect.setTop(absrect.getTop() + gr_absrect.getTop());
        grp.setBounds(group.getBounds());
    }
    
    /**
     * 리사이즈된 위치와 크기를 복제된 셰이프에 적용한다.
     */
    public void updateShape(DrawingObject shape, MouseEvent _released) {
        OutlinedShape resizeShape = (OutlinedShape)shape;
        OutlinedShape ts = 
                 (OutlinedShape)duplicates.get(resizeShape);

        Point releaseptConv = getHost().getDrawingView().convertPoint(_released.getPoint());
        // The delta is measured from the press point, so the whole drag is applied to the original
        // size each time.
        int deltaX = releaseptConv.x - startPoint.x;
        int deltaY = releaseptConv.y - startPoint.y;

        //resizing bounds에 전과의 delta값을 적용해서 새로운 좌표를 구한다.
        AbsoluteRectShape absrect = (AbsoluteRectShape)shape.getBounds();
        // computeOffsets returns the left and top offsets and the changes of width and height.
        Rectangle r = new Rectangle(deltaX, deltaY, absrect.getWidth(), absrect.getHeight());
        int[] ltoff = computeOffsets(resizeShape, ts, deltaX, deltaY, getHandleType(), r);
        Rectangle newBounds = new Rectangle();
        newBounds.x = ltoff[0];
        newBounds.y = ltoff[1];
        
        int wrapType = WrapLayout.getWrapType(shape);
        // With wrap type 0 only the size changes; the position stays at (0,0).
        if(0 == wrapType) {
            newBounds.x = 0;
            newBounds.y = 0;
        }
        // Example: a 200x100 shape with a width change of -30 and a height change of 10 becomes
        // 170x110.
        newBounds.width = absrect.getWidth() + ltoff[2];
        newBounds.height = absrect.getHeight() + ltoff[3];

        ts.setBounds(new BoundedShape(newBounds));
    }

}
