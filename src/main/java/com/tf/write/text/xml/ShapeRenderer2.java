/*
 * Abstract highlight painter; each subclass returns the Shape to paint for a row extent, given
 * graphics, component and layouter.
 */
package com.tf.write.text.xml;

import java.awt.Graphics;
import java.awt.Shape;

/**
 * <p>Highlight를 표시한다.</p>
 */
public abstract class ShapeRenderer2 implements HighlightPainter {

    public abstract Shape getHighlightShape(final Graphics g, final int px, int tinset, final Shape rowExtent,
                                                  EditorComponent c, ShapeLayouter v);
}
