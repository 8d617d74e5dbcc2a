/*
 * Unchecked exception that carries only a message and adds nothing else to RuntimeException.
 */
package com.tf.write.export;

/**
 * An RTF export step that cannot go on, such as content with no container to take it. Unchecked:
 * the exporter's set-up converts through the converter interface without declaring it.
 */
public class RtfExportException extends RuntimeException {
  public RtfExportException(String message) {
    super(message);
  }
}
