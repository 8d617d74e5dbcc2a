// Stand-in for com.tf.drawing.handler.ShapeTransformHandler of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.handler;

/** Applies a drag transform to shapes. */
public interface ShapeTransformHandler extends Transformer {
}
