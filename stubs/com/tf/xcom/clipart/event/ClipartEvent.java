// Stand-in for com.tf.xcom.clipart.event.ClipartEvent of the outside library com.tf.xcom, which cannot be had; written from this project's calls.
package com.tf.xcom.clipart.event;

import java.util.EventObject;

/** A picture picked in the clip art dialog: its bytes and its file extension (such as "png"). */
public class ClipartEvent extends EventObject {
  private final byte[] data;
  private final String type;

  public ClipartEvent(Object source, byte[] data, String type) {
    super(source);
    this.data = data;
    this.type = type;
  }

  public byte[] getData() {
    return data;
  }

  public String getType() {
    return type;
  }
}
