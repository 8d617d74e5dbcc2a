/*
 * Output is {\*\bkmkstart name} or {\*\bkmkend name}; until setEnd(true) is called and a name is
 * set, write outputs nothing.
 */
package com.tf.write.export.rtf.rtflib.docarea;

import com.tf.write.export.rtf.rtflib.RtfElement;
import com.tf.write.export.rtf.rtflib.RtfGroup;

import java.io.IOException;
import java.io.Writer;

/**
 * Start (kind 0) or end (kind 1) of a bookmark. Only a mark whose pair was found (setEnd) is
 * written, so no start is left without its end.
 */
public class RtfBookmark extends RtfElement {
  private final int kind;
  private String name;
  private boolean end;

  public RtfBookmark(RtfGroup parent, Writer writer, int kind) {
    super(parent, writer);
    this.kind = kind;
  }

  public void setName(String s) {
    name = s;
  }

  public String getName() {
    return name;
  }

  public void setEnd(boolean b) {
    end = b;
  }

  public void write() throws IOException {
    if (!end || name == null) return;
    writeGroupMark(true);
    // Any kind other than 0 is written as an end.
    writeStarControlWord(kind == 0 ? "bkmkstart" : "bkmkend");
    writeText(name);
    writeGroupMark(false);
  }
}
