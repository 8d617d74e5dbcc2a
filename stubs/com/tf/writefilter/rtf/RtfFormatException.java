// Stand-in for com.tf.writefilter.rtf.RtfFormatException of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.rtf;

/** Thrown when an RTF file is malformed. */
public class RtfFormatException extends Exception {
  public RtfFormatException(String message) {
    super(message);
  }
}
