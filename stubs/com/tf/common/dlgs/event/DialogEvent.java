// Stand-in for com.tf.common.dlgs.event.DialogEvent of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.dlgs.event;

import java.util.EventObject;

/** A value chosen in a dialog: the symbol dialog's font name and character. */
public class DialogEvent extends EventObject {
  private final String name;
  private final char value;

  public DialogEvent(Object source, String name, char value) {
    super(source);
    this.name = name;
    this.value = value;
  }

  public String getName() {
    return name;
  }

  public char getValue() {
    return value;
  }
}
