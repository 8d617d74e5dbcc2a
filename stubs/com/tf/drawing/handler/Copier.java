// Stand-in for com.tf.drawing.handler.Copier of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.handler;

/** Copies shapes dragged with the control key held. */
public interface Copier {
}
