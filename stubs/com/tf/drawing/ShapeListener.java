// Stand-in for com.tf.drawing.ShapeListener of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

/** Hears of changes of shapes it shows. */
public interface ShapeListener {
}
