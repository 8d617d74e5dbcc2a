package com.tf.write.text.xml;

import java.awt.Graphics;

/**
 * A view that paints and manages its own items over offset ranges.
 */
public interface PaintableView {
    /**
     * view lifetime notification.
     * 
     * @param m
     */
    void attachModel(EditorComponent m);

    /**
     * view lifetime notification.
     * 
     * @param m
     */
    void detachModel(EditorComponent m);

    void paint(Graphics g);

    /**
     * Builds an item for the range from startOffset to endOffset. Every item built here should be
     * passed back to release.
     */
    Object createItem(int startOffset, int endOffset, HighlightPainter les)
            throws XmlException;

    void release(Object item);

    /**
     * Updates an existing item to a new range.
     */
    void applyAt(Object item, int startOffset, int endOffset)
            throws XmlException;

    /**
     * reset the views. destroy the topology.
     */
    void reset();

    Span[] getChildren();
}
