// Stand-in for com.tf.common.control.event.ColorListener of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.control.event;

import java.util.EventObject;

/** A change of a spin control's value (the name is the library's); carries the new value. */
public class ColorListener extends EventObject {
  private final double value;

  public ColorListener(Object source, double value) {
    super(source);
    this.value = value;
  }

  public double getValue() {
    return value;
  }
}
