// Stand-in for com.tf.writefilter.rtf.RtfException of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.rtf;

/** Thrown when RTF data cannot be read. */
public class RtfException extends Exception {
  public RtfException(String message) {
    super(message);
  }
}
