// Stand-in for com.tf.writefilter.xmlmodel.w.ListStyleDefinition of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.xmlmodel.w;

/** A list style. */
public class ListStyleDefinition extends StyleDefinition {
  public ListStyleDefinition() {
    super("list");
  }

  public void setParagraphProperties(Object properties) {
    paragraphProperties = properties;
  }
}
