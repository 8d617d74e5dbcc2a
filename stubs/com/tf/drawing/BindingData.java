// Stand-in for com.tf.drawing.BindingData of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

/** The layout data a picture view is bound to. */
public interface BindingData {
}
