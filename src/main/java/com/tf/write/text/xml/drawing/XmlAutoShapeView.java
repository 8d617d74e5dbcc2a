package com.tf.write.text.xml.drawing;

import com.tf.drawing.AutoShapeFrame;
import com.tf.drawing.DrawingObject;
import com.tf.drawing.DrawingPane;
import com.tf.drawing.OutlinedShape;
import com.tf.drawing.PropertyKey;
import com.tf.drawing.ShapeChangeEvent;
import com.tf.drawing.ShapeContent;
import com.tf.write.debug.DebugFlags;
import com.tf.write.text.xml.view5.utils.GraphicsUtil;
import com.tf.write.text.xml.view5.view.DrawingContainerView;
import com.tf.write.text.xml.view5.view.ShapeViewBase;
import com.tf.writefilter.drawing.DrawingKeys;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Iterator;
import java.util.Map;

/**
 * {@link AutoShapeFrame} extended class.
 *
 * To use the inter connection of the autoshape between model and vew, 
 * custom view is required to the {@link DrawingContainerView}.
 * 
 * 
 * @see AutoShapeFrame
 * @see DrawingContainerView
 */
public class XmlAutoShapeView extends AutoShapeFrame implements ViewProvider{
    
    /**
     * @param shape
     */
    public XmlAutoShapeView(OutlinedShape shape, DrawingPane dpane){
        super(shape, dpane);
    }
    
    /**
     * The content view that draws this shape; getView returns null until one is set.
     */
    private ShapeViewBase view;
    
    /**
     * @param view the view to set
     */
    public void setView(ShapeViewBase view) {
        this.view = view;
    }

    /**
     * @return the painter
     */
    public ShapeViewBase getView() {
        return view;
    }

    /**
     * @see com.tf.drawing.AutoShapeFrame#getBounds()
     */
    public Rectangle getBounds (){
        /**
         * Painting과 Layout을 구분한다.
         * Painting 일 경우 DrawingContainerView에게 작업을 위임한다.
         */
        if(painting ) {
            ShapeContent content = shape.getContent();
            if (DebugFlags.DEBUG_ENABLED) {
                DebugFlags.assertConditionWithMessage(content != null, "autoshapeView modelBounds 가 없다 ");
            }

            if (drawingPane instanceof DrawingContainerView) {
                return ((DrawingContainerView) drawingPane).modelToViewScaled(shape, content,
                        painting);
            } else {
                return drawingPane.modelToView(shape, content);
            }
        } else {
            return super.getBounds();
        }
    }
    
    /**
     * Painting과 Layout을 구분한다.
     * painting flag of DrawingView
     */
    private boolean painting;
    /**
     * Set painting flag to true
     * @see #getBounds()
     */
    public void  paint( Graphics graphics ){
        // The flag is set only for real painting and is cleared after every paint, so getBounds
        // uses painting bounds only during super.paint.
        if(GraphicsUtil.isPainting(graphics)){
            painting = true;
        }
        super.paint(graphics);
        painting = false;
    }
    
    public void paintHandles(Graphics graphics){
    	// Handles are skipped on real painting graphics and drawn only on other graphics.
    	if(GraphicsUtil.isPainting(graphics)) {
			return;
		}
    	super.paintHandles(graphics);
	}


    /**
     * {@inheritDoc}
     * Changes that touch the {@link DrawingKeys#PROTECTION} key are not passed on.
     */
    public void shapeChanged(ShapeChangeEvent osc) {
        boolean isDrawingLayoutChange = true;
        
        // A bulk change that includes PROTECTION is held back entirely, together with any other
        // keys that changed with it.
        if (osc.getKey().equals(DrawingObject.ALL_PROPERTIES)) {
            Map map = osc.getChanges();
            
            Iterator iter = map.keySet().iterator();
            while (iter.hasNext()) {
                PropertyKey key = (PropertyKey) iter.next();
                if (key == DrawingKeys.PROTECTION) {
                    isDrawingLayoutChange = false;
                }
            }
        } else if(osc.getKey() ==DrawingKeys.PROTECTION ) {
            isDrawingLayoutChange = false;
        }
        
        // Only changes that leave protection alone reach the frame, so toggling protection does
        // not trigger a layout update.
        if(isDrawingLayoutChange) {
            super.shapeChanged(osc);
        }
    }

}
