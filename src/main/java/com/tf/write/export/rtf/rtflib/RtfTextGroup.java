/*
 * begin and end write the braces around onBody, so a subclass supplies only writeContent; value
 * stays null until setValue is called.
 */
package com.tf.write.export.rtf.rtflib;

import java.io.IOException;
import java.io.Writer;

/**
 * A braced destination holding text: subclasses write the control word in writeContent, the
 * value follows in writeSuffix.
 */
public abstract class RtfTextGroup extends RtfElement {
  protected String value;

  public RtfTextGroup(RtfGroup parent, Writer writer) {
    super(parent, writer);
  }

  public void setValue(String s) {
    value = s;
  }

  public String getValue() {
    return value;
  }

  protected void begin() throws IOException {
    writeGroupMark(true);
  }

  protected void onBody() throws IOException {
    // The control word goes first so that the value from writeSuffix falls inside the destination
    // it names.
    writeContent();
    writeSuffix();
  }

  protected void end() throws IOException {
    writeGroupMark(false);
  }

  /** A line break in the value (Enter in the Comments) as the characters \'0d\'0a, not dropped as a paragraph mark. */
  protected void writeSuffix() throws IOException {
    writeText(value, "'0d\\'0a");
  }
}
