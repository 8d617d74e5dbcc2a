// Stand-in for com.tf.drawing.DrawingViewContext of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

/** What shape views are created in. */
public interface DrawingViewContext {
}
