// Stand-in for com.tf.drawing.AttributeKey of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

/** A key of a shape attribute edited in a dialog. */
public class AttributeKey extends PropertyKey {
  public AttributeKey(String name) {
    super(name);
  }
}
