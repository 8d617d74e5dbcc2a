package com.tf.write.text.xml;

import java.awt.Graphics;
import java.awt.Shape;

/**
 * Paints content into a shape.
 */
public abstract class ShapeRenderer implements PaintableView{

   /**
    * Paint to the editor.
    * 
    * @param g the graphics context in which to paint
    * @param x the X coord of the upper-left of the painting area
    * @param y the Y coord of the upper-left of the painting area
    * @param shape the painting area
    * @param editor the EditorComponent to which X-Y coords belong
    * @param shapeLayout elaboration on 'shape'
    */
   public abstract void paint(Graphics g, int x, int y, Shape shape,
       EditorComponent editor, ShapeLayouter shapeLayout );

}
