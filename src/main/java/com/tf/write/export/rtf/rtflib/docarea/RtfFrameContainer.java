/*
 * pard and plain reset paragraph and character formatting inside the group, so only the run
 * attributes set on this element format the label.
 */
package com.tf.write.export.rtf.rtflib.docarea;

import com.tf.write.export.rtf.rtflib.RtfElement;
import com.tf.write.export.rtf.rtflib.RtfSchemaTable;

import java.io.IOException;
import java.io.Writer;

/**
 * The list label of a paragraph, {\listtext ... label\tab}, written before its text for readers
 * that do not number lists themselves.
 */
public class RtfFrameContainer extends RtfElement {
  private String text;

  public RtfFrameContainer(Writer writer) {
    super(null, writer);
    addSchema(RtfSchemaTable.getEntries(RtfSchemaTable.runTag));
  }

  public void setText(String s) {
    text = s;
  }

  protected void begin() throws IOException {
    writeGroupMark(true);
    writeControlWord("listtext");
    writeControlWord("pard");
    writeControlWord("plain");
  }

  protected void writeContent() throws IOException {
    writeAttributes();
    writeText(text);
    // The tab separates the label from the paragraph text that follows it.
    writeControlWord("tab");
  }

  protected void end() throws IOException {
    writeGroupMark(false);
  }
}
