package com.tf.write.export.rtf.rtflib.docarea;

import com.tf.write.export.rtf.rtflib.RtfElement;
import com.tf.write.export.rtf.rtflib.RtfGroup;

import java.io.IOException;
import java.io.Writer;
import java.util.Vector;

/**
 * Separator of a field: the texts added here end its instruction (field data as
 * {\*\datafield hex}), then the result group opens.
 */
public class RtfFieldInstruction extends RtfElement {
  private final Vector texts = new Vector();

  public RtfFieldInstruction(RtfGroup parent, Writer writer) {
    super(parent, writer);
  }

  public void addText(String s) {
    if (s != null) texts.add(s);
  }

  public void addText(byte[] data) {
    if (data != null) texts.add(data);
  }

  public void write() throws IOException {
    RtfFieldResult.writeTexts(this, texts, true);
    FieldArea.openResult(this);
  }
}
