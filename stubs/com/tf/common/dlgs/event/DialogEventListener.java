// Stand-in for com.tf.common.dlgs.event.DialogEventListener of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.dlgs.event;

import java.util.EventListener;

/** Told of the values chosen in a dialog. */
public interface DialogEventListener extends EventListener {
  default void dispatchEvent(DialogEvent e) {
  }
}
