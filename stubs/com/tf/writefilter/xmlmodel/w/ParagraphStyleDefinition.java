// Stand-in for com.tf.writefilter.xmlmodel.w.ParagraphStyleDefinition of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.xmlmodel.w;

/** A paragraph style. */
public class ParagraphStyleDefinition extends StyleDefinition {
  public ParagraphStyleDefinition() {
    super("paragraph");
  }

  public void setParagraphProperties(Object properties) {
    paragraphProperties = properties;
  }

  public void setRunProperties(Object properties) {
    runProperties = properties;
  }
}
