// Stand-in for com.tf.common.control.event.SpinChangeEvent of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.control.event;

/** A change of a spin control's value; a ColorListener event, so value-change handlers take it. */
public class SpinChangeEvent extends ColorListener {
  public SpinChangeEvent(Object source, double value) {
    super(source, value);
  }
}
