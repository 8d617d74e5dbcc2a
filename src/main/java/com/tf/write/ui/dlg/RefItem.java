/*
 * An immutable entry holding a text and a start and end number; toString returns only the text, so
 * a list shows just that.
 */
package com.tf.write.ui.dlg;

/** An entry of the cross-reference item list: its text and the numbers it refers by. */
class RefItem {
  final String text;
  final int start;
  final int end;

  RefItem(String text, int start, int end) {
    this.text = text;
    this.start = start;
    this.end = end;
  }

  public String toString() {
    return text;
  }
}
