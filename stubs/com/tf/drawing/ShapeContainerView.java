// Stand-in for com.tf.drawing.ShapeContainerView of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

/** A view showing the shapes of a shape container. */
public interface ShapeContainerView extends DrawingPane {
}
