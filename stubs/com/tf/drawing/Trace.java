// Stand-in for com.tf.drawing.Trace of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

/** Trace output of the drawing layer, shown when the system property "drawing.trace" is set. */
public class Trace {
  public static void log(String message) {
    if (Boolean.getBoolean("drawing.trace")) System.err.println(message);
  }
}
