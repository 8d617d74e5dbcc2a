package com.tf.write.text.xml.view5.view;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Shape;

public class PaintUtil {
    /**
     * 
     * Constructor. 
     *
     */
    protected PaintUtil(){
        
    } //end PaintUtil()
    
    /**
     * Primitive form.  이 메쏘드를 사용하지 말고 다음의 메쏘드를 사용한다.
     * fillWithColor(Painter, Color, Rectangle)
     * 
     * @param g
     * @param shape
     * @param c
     */
    public static void fillWithColor(Painter g, Color c, Shape shape ) {
        // Non-rectangular shapes are filled by their bounding box.
        Rectangle rect = (shape instanceof Rectangle) ? (Rectangle)shape : shape.getBounds();
    	
     	g.setColor(c);
   		g.fillRect(rect.x, rect.y, rect.width, rect.height);
    } //end fillWithColor()
    

    public static void fillWithColor(Painter g, Color c, Rectangle rect ) {
     	g.setColor(c);
   		g.fillRect(rect.x, rect.y, rect.width, rect.height);
    } //end fillWithColor()
} //end class PaintUtil
