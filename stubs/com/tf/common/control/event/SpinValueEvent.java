// Stand-in for com.tf.common.control.event.SpinValueEvent of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.control.event;

import java.util.EventObject;

/** The value of a spin control changed; the source is the control. */
public class SpinValueEvent extends EventObject {
  public SpinValueEvent(Object source) {
    super(source);
  }
}
