// Stand-in for com.tf.writefilter.doc.DocFilterException of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.doc;

/** Thrown when a binary Word document cannot be read; the code tells why. */
public class DocFilterException extends Exception {
  /** The document is encrypted and the password given is wrong. */
  public static final int WRONG_PASSWORD = 10;
  /** The document is encrypted and no password was given. */
  public static final int PASSWORD_NEEDED = 11;
  /** The document could not be read. */
  public static final int UNREADABLE = 1;
  private final int errorCode;

  public DocFilterException(int errorCode, String message) {
    super(message);
    this.errorCode = errorCode;
  }

  public int getErrorCode() {
    return errorCode;
  }
}
