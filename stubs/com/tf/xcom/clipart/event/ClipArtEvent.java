// Stand-in for com.tf.xcom.clipart.event.ClipArtEvent of the outside library com.tf.xcom, which cannot be had; written from this project's calls.
package com.tf.xcom.clipart.event;

import java.util.EventObject;

/** A clip art picked, inserted, cancelled or failed; a listener that handles it consumes it. */
public class ClipArtEvent extends EventObject {
  private final byte[] data;
  private boolean consumed;

  public ClipArtEvent(Object source, byte[] data) {
    super(source);
    this.data = data;
  }

  public byte[] getData() {
    return data;
  }

  public void consume() {
    consumed = true;
  }

  public boolean isConsumed() {
    return consumed;
  }
}
