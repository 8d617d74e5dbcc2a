/*
 * write first writes the byte arrays collected here, while the fldinst group is still open, and
 * then has FieldArea close it and open the result.
 */
package com.tf.write.export.rtf.rtflib.docarea;

import com.tf.write.export.rtf.rtflib.RtfElement;
import com.tf.write.export.rtf.rtflib.RtfGroup;

import java.io.IOException;
import java.io.Writer;
import java.util.Vector;

/**
 * Separator of a field: the field data added here ends its instruction (as {\*\datafield hex}),
 * then the result group opens.
 */
public class RtfFieldInstruction extends RtfElement {
  private final Vector texts = new Vector();

  public RtfFieldInstruction(RtfGroup parent, Writer writer) {
    super(parent, writer);
  }

  /** The field's id within the export, under which its data is kept; not part of the RTF. */
  public void addText(String id) {
  }

  public void addText(byte[] data) {
    // A null array is dropped.
    if (data != null) texts.add(data);
  }

  public void write() throws IOException {
    // This must come before openResult: written after it, the data would land in the result
    // instead of the instruction.
    RtfFieldResult.writeTexts(this, texts, true);
    FieldArea.openResult(this);
  }
}
