// Stand-in for com.tf.common.dlgs.event.MarkEvent of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.dlgs.event;

import java.util.EventObject;

/** A mark character chosen in the symbol dialog. */
public class MarkEvent extends EventObject {
  private final char mark;

  public MarkEvent(Object source, char mark) {
    super(source);
    this.mark = mark;
  }

  public char getMark() {
    return mark;
  }
}
