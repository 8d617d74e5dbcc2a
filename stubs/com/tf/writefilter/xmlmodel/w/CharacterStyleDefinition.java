// Stand-in for com.tf.writefilter.xmlmodel.w.CharacterStyleDefinition of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.xmlmodel.w;

/** A character style. */
public class CharacterStyleDefinition extends StyleDefinition {
  public CharacterStyleDefinition() {
    super("character");
  }

  public void setRunProperties(Object properties) {
    runProperties = properties;
  }
}
