package com.tf.write.export;

/** An RTF export step that cannot go on, such as content with no container to take it. */
public class RtfExportException extends Exception {
  public RtfExportException(String message) {
    super(message);
  }
}
