/*
 * A type-safe enumeration with exactly two instances; because the constructor is private,
 * comparing with == is enough.
 */
package com.tf.write.text.xml;

/**
 * Which side of a position a caret or hit belongs to: the character before it (BACKWARD) or the
 * one after it (FORWARD).
 */
public final class Bias {

  public static final Bias FORWARD = new Bias("Forward");
  public static final Bias BACKWARD = new Bias("Backward");
  /**
   * DEFAULT and the capitalised aliases are the very same objects as FORWARD and BACKWARD, so ==
   * holds between them.
   */
  public static final Bias DEFAULT = FORWARD;
  public static final Bias Forward = FORWARD;
  public static final Bias Backward = BACKWARD;

  private final String name;

  private Bias(String name) {
    this.name = name;
  }

  public String toString() {
    return name;
  }
}
