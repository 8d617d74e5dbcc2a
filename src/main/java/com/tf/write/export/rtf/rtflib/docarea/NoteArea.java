/*
 * Base for footnotes and endnotes. begin opens a group with the destination word that the
 * subclass's getTypeName picks for the type, and end closes it. writeContent then emits the
 * attributes and the note body. The type defaults to NOTE; separators and continuation notices are
 * the same class with another type.
 */
package com.tf.write.export.rtf.rtflib.docarea;

import com.tf.write.export.rtf.rtflib.RtfAttributes;

import java.io.IOException;
import java.io.Writer;

public abstract class NoteArea
  extends DocArea {
  public static final int NOTE = 0;
  public static final int SEPARATOR = 1;
  public static final int CONTINUATION_SEPARATOR = 2;
  public static final int CONTINUATION_NOTICE = 3;

  private int type = NOTE;
  private boolean continued = false;

  public NoteArea(final Writer writer) {
    this(writer, null);
  }

  public NoteArea(final Writer writer, RtfAttributes properties) {
    super(null, writer, properties);
  }

  protected void begin() throws IOException {
    writeGroupMark(true);
    writeControlWord(getTypeName());
  }

  protected void end() throws IOException {
    writeGroupMark(false);
  }

  protected void writeContent() throws IOException {
    // the last run of the note does not end its paragraph
    resetLastRun();
    // Runs after resetLastRun, so the cleared par type is already in effect when the children are
    // written.
    super.writeContent();
  }

  protected abstract String getTypeName();

  /**
   * Not checked here; the subclass's getTypeName handles values outside the four constants.
   */
  public void setType(final int aType) {
    type = aType;
  }

  public int getType() {
    return type;
  }

  public boolean isContinued() {
    return continued;
  }

  public void setContinued(final boolean b) {
    continued = b;
  }
}
