// Stand-in for com.tf.common.dlgs.event.MarkListener of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.dlgs.event;

import java.util.EventListener;

/** Told of the mark chosen in the symbol dialog. */
public interface MarkListener extends EventListener {
  void onMarkChanged(MarkEvent e);
}
