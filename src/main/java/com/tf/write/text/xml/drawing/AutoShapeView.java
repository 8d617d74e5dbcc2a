/*
 * Draws an autoshape inside the editor's drawing view and links it to a text-layout view through
 * the ViewProvider accessors. While draw runs with view graphics, a flag makes getBounds build
 * screen bounds from the shape's model bounds, scaled when the drawing view is a
 * DrawingContainerView. Otherwise the inherited bounds are used. drawShape does nothing when it is
 * given view graphics.
 */
package com.tf.write.text.xml.drawing;

import com.tf.drawing.DrawingContainer;
import com.tf.drawing.DrawingShapeView;
import com.tf.drawing.DrawingView;
import com.tf.drawing.ShapeContent;
import com.tf.write.debug.DebugFlags;
import com.tf.write.text.xml.view5.utils.GraphicsUtil;
import com.tf.write.text.xml.view5.view.DrawingContainerView;
import com.tf.write.text.xml.view5.view.ShapeViewBase;

import java.awt.Graphics;
import java.awt.Rectangle;

public class AutoShapeView extends DrawingShapeView implements ViewProvider {

    /**
     * Text-layout view tied to this shape view; null until setView is called.
     */
    private ShapeViewBase view;

    public AutoShapeView(DrawingContainer model, DrawingView view) {
        super(model, view);
    }

    public void setView(ShapeViewBase sv) {
        this.view = sv;
    }

    public ShapeViewBase getView() {
        return view;
    }
    
    /**
     * True only during a draw call made with view graphics; getBounds reads it to pick
     * model-derived bounds over the inherited ones.
     */
    private boolean painting;

    /**
     * 화면에 보여질 autoshapeview의 bounds를 반환.
     */
    public Rectangle getBounds() {
        if(painting) {
            ShapeContent sc = shape.getBounds();
            if(DebugFlags.DEBUG_ENABLED) {
                DebugFlags.assertConditionWithMessage(sc != null, "autoshapeView modelBounds 가 없다 ");
            }
            
            if(getDrawingView() instanceof DrawingContainerView) {
                // On this path the flag is always true, so the third argument is always true.
                return ((DrawingContainerView)getDrawingView()).modelToViewScaled(shape, sc, painting);
            } else {
                return getDrawingView().modelToView(shape, sc);
            }            
        } else {
            return super.getBounds();
        }
    }
    
    public void draw(Graphics g) {
        // The flag is set before super.draw so any getBounds call made during drawing sees it; it
        // is cleared right after.
        if(GraphicsUtil.isViewGraphics(g)) painting = true;
        super.draw(g);
        painting = false;
    }
    
    public void drawShape(Graphics g) {
        if(GraphicsUtil.isViewGraphics(g)) return;
        super.drawShape(g);
    }
}
