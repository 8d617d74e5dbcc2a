// Stand-in for com.tf.drawing.handler.DrawingHandler of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.handler;

/** Root of the handlers that take a drawing host's input. */
public class DrawingHandler {
}
