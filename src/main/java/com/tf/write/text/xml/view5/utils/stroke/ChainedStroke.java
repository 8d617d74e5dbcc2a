package com.tf.write.text.xml.view5.utils.stroke;

import java.awt.Shape;

/**
 * Chainable shape stroke. This stroke can take an input shape, render the stroke of the shape, then
 * pass the outline stroke on to the next link in the chain.
 *
 */
public abstract class ChainedStroke implements ShapeStroke {
    /**
     * Links are walked recursively, so each slot holds a singly linked chain of strokes.
     */
    ShapeStroke first, second;

    /**
     * Appends at the end of the first chain, so strokes appended earlier run first.
     */
    public final void appendToFirst(ShapeStroke pathStroke) {
        if (null == first) {
            first = pathStroke;
        }
        else {
            first.appendToSecond(pathStroke);
        }
    }

    public final void appendToSecond(ShapeStroke pathStroke) {
        if (null == second) {
            second = pathStroke;
        }
        else {
            second.appendToSecond(pathStroke);
        }
    }

    /**
     * Order matters: the first chain runs on the input, then this stroke, then the second chain on
     * the result.
     */
    public final Shape applyStroke(Shape outline) {
        if (null != first) {
            outline = first.applyStroke(outline);
        }
        outline = createStrokeShape(outline);
        if (null != second) {
            outline = second.applyStroke(outline);
        }

        return outline;
    }

    /**
     * Apply a stroke to a shape.
     */
    public abstract Shape createStrokeShape(Shape srcShape);
}
