/*
 * Converts two model offsets, each with a bias, within a shape into a view shape.
 */
package com.tf.write.text.xml;

import java.awt.Shape;

public abstract interface ShapeLayouter
{

    public abstract Shape modelToView(int i, Bias bias, int j, Bias bias1, Shape shape)
        throws XmlException;
}
