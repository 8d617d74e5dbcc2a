// Stand-in for com.tf.writefilter.xmlmodel.InvalidFormatException of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.xmlmodel;

/** Thrown when a file is not in the format its reader expects. */
public class InvalidFormatException extends Exception {
  public InvalidFormatException(String message) {
    super(message);
  }
}
