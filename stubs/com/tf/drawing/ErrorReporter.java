// Stand-in for com.tf.drawing.ErrorReporter of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

/** Reports errors of drawing operations that are carried on past. */
public class ErrorReporter {
  public static void report(Throwable t) {
    t.printStackTrace();
  }
}
