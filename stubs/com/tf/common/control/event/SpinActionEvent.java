// Stand-in for com.tf.common.control.event.SpinActionEvent of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.control.event;

import java.util.EventObject;

/** A spin control event whose source is the control. */
public class SpinActionEvent extends EventObject {
  public SpinActionEvent(Object source) {
    super(source);
  }
}
