/*
 * Shares writeTexts with RtfFieldInstruction, which passes true so that bytes become datafield
 * groups; here bytes are written as text. With spanning set, the paragraph properties are written
 * again after the field closes.
 */
package com.tf.write.export.rtf.rtflib.docarea;

import com.tf.write.export.rtf.rtflib.RtfElement;
import com.tf.write.export.rtf.rtflib.RtfGroup;

import java.io.IOException;
import java.io.Writer;
import java.util.Vector;

/** End of a field: opens the result if no separator did, writes the texts added, closes it. */
public class RtfFieldResult extends RtfElement {
  private final Vector texts = new Vector();
  /** Whether the field began in an earlier paragraph: its group holds this paragraph's properties, which its close ends. */
  private boolean spanning;

  public RtfFieldResult(RtfGroup parent, Writer writer) {
    super(parent, writer);
  }

  public void addText(String s) {
    if (s != null) texts.add(s);
  }

  public void addText(byte[] data) {
    if (data != null) texts.add(data);
  }

  public void setSpanning(boolean b) {
    spanning = b;
  }

  public void write() throws IOException {
    // Does nothing when a separator already opened the result, so fields with and without a
    // separator both end with a result group.
    FieldArea.openResult(this);
    writeTexts(this, texts, false);
    FieldArea.close(this);
    // the paragraph's properties again, as its begin wrote them, to be in force at its \par
    if (spanning && parent.getAttributes().size() > 0) {
      writeControlWord("pard");
      writeControlWord("plain");
      parent.writeAttributes();
    }
  }

  /** Strings as text; bytes as field data in an instruction, as text of a result. */
  static void writeTexts(RtfElement mark, Vector texts, boolean instruction) throws IOException {
    // Vector order is output order; in a result, bytes become text through new String with the
    // platform default charset.
    for (int i = 0; i < texts.size(); i++) {
      Object t = texts.get(i);
      // Each string gets one leading space, so consecutive strings come out separated.
      if (t instanceof String) mark.writeText(" " + t);
      else if (instruction) {
        StringBuffer hex = new StringBuffer();
        byte[] b = (byte[])t;
        // Two lowercase hex digits per byte; & 15 masks the sign bits that >> carries down from a
        // negative byte, so byte -1 gives f then f and byte 10 gives 0 then a.
        for (int j = 0; j < b.length; j++)
          hex.append(Character.forDigit((b[j] >> 4) & 15, 16)).append(Character.forDigit(b[j] & 15, 16));
        mark.writeGroupMark(true);
        mark.writeStarControlWord("datafield");
        mark.writeRaw(" " + hex);
        mark.writeGroupMark(false);
      }
      else mark.writeText(new String((byte[])t));
    }
  }
}
