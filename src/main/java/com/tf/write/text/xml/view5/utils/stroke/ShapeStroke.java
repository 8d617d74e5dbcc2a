package com.tf.write.text.xml.view5.utils.stroke;

import java.awt.Shape;

/**
 * Shape filters that stroke the shape.
 */
public interface ShapeStroke{
    /**
     * Returns the stroked outline; implementations may chain further strokes.
     */
    public abstract Shape applyStroke(Shape inShape);
    public abstract void appendToFirst(ShapeStroke stroke);
    public abstract void appendToSecond(ShapeStroke stroke);
}
