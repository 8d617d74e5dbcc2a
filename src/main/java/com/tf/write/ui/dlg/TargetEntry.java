/*
 * An immutable entry of a name, a start and end position and a bookmark flag; toString returns
 * only the name, which is what a list shows.
 */
package com.tf.write.ui.dlg;

/** A place in the document a hyperlink can point to: a heading or a bookmark (or the top). */
class TargetEntry {
  final String name;
  final int start;
  final int end;
  final boolean bookmark;

  TargetEntry(String name, int start, int end, boolean bookmark) {
    this.name = name;
    this.start = start;
    this.end = end;
    this.bookmark = bookmark;
  }

  public String toString() {
    return name;
  }
}
