// Stand-in for com.tf.drawing.handler.Tracker of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.handler;

/** A handler that tracks a handle of a shape. */
public interface Tracker {
}
