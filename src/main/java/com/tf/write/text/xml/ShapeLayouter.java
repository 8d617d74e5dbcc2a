package com.tf.write.text.xml;

import java.awt.Shape;

/**
 * Lays out content between two biased positions inside the given shape.
 */
public abstract interface ShapeLayouter
{

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract Shape layout(int i, Bias bias, int j, Bias bias1, Shape shape)
        throws XmlException;
}
