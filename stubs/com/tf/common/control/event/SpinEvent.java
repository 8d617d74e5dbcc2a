// Stand-in for com.tf.common.control.event.SpinEvent of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.control.event;

import java.util.EventObject;

/** A spin control event that a listener may consume. */
public class SpinEvent extends EventObject {
  private boolean consumed;

  public SpinEvent(Object source) {
    super(source);
  }

  public void consume() {
    consumed = true;
  }

  public boolean isConsumed() {
    return consumed;
  }
}
