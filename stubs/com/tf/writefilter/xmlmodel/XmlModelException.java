// Stand-in for com.tf.writefilter.xmlmodel.XmlModelException of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.xmlmodel;

/** Thrown when the WordprocessingML model cannot be built or written. */
public class XmlModelException extends Exception {
  public XmlModelException(String message) {
    super(message);
  }
}
