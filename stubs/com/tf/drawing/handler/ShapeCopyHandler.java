// Stand-in for com.tf.drawing.handler.ShapeCopyHandler of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.handler;

/** Copies shapes for a drag with the control key held. */
public interface ShapeCopyHandler extends Copier {
}
