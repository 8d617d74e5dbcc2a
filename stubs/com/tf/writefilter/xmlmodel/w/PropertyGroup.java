// Stand-in for com.tf.writefilter.xmlmodel.w.PropertyGroup of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.xmlmodel.w;

import java.util.ArrayList;
import java.util.List;

/** The property sets gathered for one element. */
public class PropertyGroup {
  private final List<PropertiesBuilder> properties = new ArrayList<>();

  public void addProperties(PropertiesBuilder builder) {
    properties.add(builder);
  }
}
