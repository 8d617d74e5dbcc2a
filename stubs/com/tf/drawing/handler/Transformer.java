// Stand-in for com.tf.drawing.handler.Transformer of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.handler;

/** Applies a drag transform to outline shapes. */
public interface Transformer {
}
