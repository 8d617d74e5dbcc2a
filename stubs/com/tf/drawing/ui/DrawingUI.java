// Stand-in for com.tf.drawing.ui.DrawingUI of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.ui;

/** The drawing tools a host shows; the drawing tool bar is one. */
public interface DrawingUI {
}
