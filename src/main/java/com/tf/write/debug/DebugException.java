package com.tf.write.debug;

public class DebugException extends RuntimeException { 
  /**
   * Creates a new <code>DebugException</code> instance.
   *
   * @param message the detail message of the exception
   */
  public DebugException(String message) {
    // Unchecked, so callers need no throws clause.
    super(message);
  }
}
