// Stand-in for com.tf.writefilter.xmlmodel.w.StyleProperties of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.xmlmodel.w;

/** Holds the paragraph properties a style or section carries. */
public class StyleProperties {
  private final Object properties;

  public StyleProperties(Object properties) {
    this.properties = properties;
  }

  public Object getProperties() {
    return properties;
  }
}
