/*
 * Each Writer gets its own stack with one entry per field still open, so marks met later close the
 * right groups. write pushes false; openResult flips the top to true after writing the closing
 * brace of fldinst and the opening of fldrslt; close makes sure the result is open, pops, and
 * writes two closing braces. Nested fields therefore close innermost first.
 */
package com.tf.write.export.rtf.rtflib.docarea;

import com.tf.write.export.rtf.rtflib.RtfAttributes;
import com.tf.write.export.rtf.rtflib.RtfGroup;
import com.tf.write.export.rtf.rtflib.RtfElement;
import com.tf.write.export.rtf.rtflib.RtfSchemaTable;

import java.io.IOException;
import java.io.Writer;
import java.util.Collections;
import java.util.Map;
import java.util.Stack;
import java.util.WeakHashMap;

/**
 * Start of a field: {\field{\*\fldinst . The runs that follow are the instruction until an
 * RtfFieldInstruction mark opens the result; an RtfFieldResult mark closes the field.
 */
public class FieldArea extends RtfElement {
  /** Per writer, one entry per field being written: whether its result group is open. */
  private static final Map open = Collections.synchronizedMap(new WeakHashMap());
  private String name;
  private boolean separated;

  public FieldArea(RtfGroup parent, Writer writer) {
    this(parent, writer, null);
  }

  public FieldArea(RtfGroup parent, Writer writer, RtfAttributes attrs) {
    super(parent, writer, attrs);
    addSchema(RtfSchemaTable.getEntries(RtfSchemaTable.runTag));
  }

  public void setName(String s) {
    name = s;
  }

  public String getName() {
    return name;
  }

  public void setSeparated(boolean b) {
    separated = b;
  }

  public boolean isSeparated() {
    return separated;
  }

  public void write() throws IOException {
    writeGroupMark(true);
    writeControlWord("field");
    writeAttributes();
    writeGroupMark(true);
    writeStarControlWord("fldinst");
    // Only the Boolean.FALSE and Boolean.TRUE constants are ever stored, which is why openResult
    // can compare by identity.
    fields(writer).push(Boolean.FALSE);
  }

  static Stack fields(Writer w) {
    Stack s = (Stack)open.get(w);
    // The map is weak on its keys, so a stack is dropped once its Writer is no longer reachable.
    if (s == null) open.put(w, s = new Stack());
    return s;
  }

  /** Closes the instruction and opens the result of the innermost field, once. */
  static void openResult(RtfElement mark) throws IOException {
    Stack s = fields(mark.getWriter());
    // An empty stack means no field is open, so a stray mark writes nothing; a top of TRUE means
    // the result is already open, so a second separator opens no second result.
    if (s.isEmpty() || s.peek() == Boolean.TRUE) return;
    s.set(s.size() - 1, Boolean.TRUE);
    mark.writeGroupMark(false);
    mark.writeGroupMark(true);
    mark.writeControlWord("fldrslt");
  }

  /** Ends the innermost field, with an empty result if it had none. */
  static void close(RtfElement mark) throws IOException {
    Stack s = fields(mark.getWriter());
    if (s.isEmpty()) return;
    openResult(mark);
    s.pop();
    // The first brace ends fldrslt and the second the field group from write, giving
    // {\field{\*\fldinst ...}{\fldrslt ...}}.
    mark.writeGroupMark(false);
    mark.writeGroupMark(false);
  }
}
