package com.tf.write.text.xml;

import com.tf.drawing.CloneableValue;
import com.tf.drawing.DrawingObject;

/**
 * Holds a reference to a drawing object.
 */
public class DrawingElementHolder implements CloneableValue {
    /**
     * The object is held by reference; it is neither copied nor cloned.
     */
    private DrawingObject element;

    /**
     * Creates a new DrawingElementHolder object.
     *
     * @param drawingObject the drawing object to hold
     */
    public DrawingElementHolder(DrawingObject drawingObject) {
        element = drawingObject;
    }

    /**
     * Always returns null.
     */
    public Object clone() {
        return null;
    }

    /**
     * Returns the held drawing object.
     *
     * @return the drawing object
     */
    public DrawingObject getElement() {
        return element;
    }
}
