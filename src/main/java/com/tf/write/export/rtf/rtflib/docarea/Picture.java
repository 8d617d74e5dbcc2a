/*
 * begin writes the opening brace and pict before the rest of the element, end writes the closing
 * brace; the picture schema entries are added whether or not an attribute set is given.
 */
package com.tf.write.export.rtf.rtflib.docarea;

import com.tf.write.export.rtf.rtflib.RtfAttributes;
import com.tf.write.export.rtf.rtflib.RtfElement;
import com.tf.write.export.rtf.rtflib.RtfGroup;
import com.tf.write.export.rtf.rtflib.RtfSchemaTable;

import java.io.IOException;
import java.io.Writer;

/** An inline picture group, {\pict ...}, written from its picture keywords. */
public class Picture extends RtfElement {
  public Picture(RtfGroup parent, Writer writer) {
    this(parent, writer, null);
  }

  public Picture(RtfGroup parent, Writer writer, RtfAttributes attrs) {
    super(parent, writer, attrs);
    addSchema(RtfSchemaTable.getEntries(RtfSchemaTable.pictureTag));
  }

  protected void begin() throws IOException {
    writeGroupMark(true);
    writeControlWord("pict");
  }

  protected void end() throws IOException {
    writeGroupMark(false);
  }
}
