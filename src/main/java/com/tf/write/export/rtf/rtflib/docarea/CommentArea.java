/*
 * Writes an RTF annotation in one of three forms fixed at construction. The start and end forms
 * write only the reference, grouped under atrfstart or atrfend. The full form writes the optional
 * initial and author, the chatn mark, and then an annotation group holding the reference, the
 * optional date and the paragraphs and tables added to it. Only the full form accepts paragraphs
 * and tables; the other forms return null. The setters take effect only if they are called before
 * writing, since writeContent reads the fields at that time, and begin and end write nothing, so
 * all grouping comes from writeContent.
 */
package com.tf.write.export.rtf.rtflib.docarea;

import com.tf.write.export.rtf.rtflib.RtfAttributes;
import com.tf.write.export.rtf.rtflib.RtfGroup;
import com.tf.writefilter.Assertions;

import java.io.IOException;
import java.io.Writer;

public class CommentArea
  extends DocArea {
  // kind
  public static final int MARK_START = 0;
  public static final int MARK_END = 1;
  public static final int FULL = 2;

  /**
   * Stays MARK_START when the constructor is given a value that setKind rejects.
   */
  private int kind = MARK_START;
  private String reference;
  /**
   * A space means no initial: writeAnnotation then skips the atnid group, so a space can never be
   * written as the initial.
   */
  private char initial = ' ';
  private String author;
  private String date;

  public CommentArea(RtfGroup parent, final Writer writer, final int kind) {
    this(parent, writer, kind, null);
  }

  public CommentArea(
    RtfGroup parent,
    final Writer writer,
    final int kind,
    RtfAttributes properties) {
    super(parent, writer, properties);
    setKind(kind);
  }

  protected void begin() throws IOException {
  }

  protected void end() throws IOException {
  }

  /**
   * kind is always one of the three constants, because setKind refuses any other value and the
   * field starts valid.
   */
  protected void writeContent() throws IOException {
    if (kind == MARK_START) {
      writeStart();
    }
    else if (kind == MARK_END) {
      writeEnd();
    }
    else if (kind == FULL) {
      writeAnnotation();
    }
  }

  private void writeStart() throws IOException {
    writeGroupMark(true);
    writeControlWord("atrfstart");
    writeString(reference);
    writeGroupMark(false);
  }

  private void writeEnd() throws IOException {
    writeGroupMark(true);
    writeControlWord("atrfend");
    writeString(reference);
    writeGroupMark(false);
  }

  private void writeAnnotation() throws IOException {
    if (initial != ' ') {
      writeGroupMark(true);
      writeControlWord("atnid");
      writeString(initial + "");
      writeGroupMark(false);
    }

    if (author != null) {
      writeGroupMark(true);
      writeControlWord("atnauthor");
      writeString(author);
      writeGroupMark(false);
    }

    // Written bare, after the initial and author groups and before the annotation group opens.
    writeControlWord("chatn");

    // This group stays open around the atnref and atndate groups and the body, and is closed on
    // the last line of this method.
    writeGroupMark(true);
    writeControlWord("annotation");

    writeGroupMark(true);
    writeControlWord("atnref");
    writeString(reference);
    writeGroupMark(false);

    if (date != null) {
      writeGroupMark(true);
      writeControlWord("atndate");
      writeString(date);
      writeGroupMark(false);
    }

    // Clears the paragraph type of the current paragraph's last run, so the annotation text does
    // not end with a par; this reads the paragraph field, so createParagraph must have been called
    // first.
    resetLastRun();
    super.writeContent();

    writeGroupMark(false);
  }

  public ParagraphArea createParagraph() {
    return createParagraph((RtfAttributes)null);
  }

  public ParagraphArea createParagraph(RtfAttributes aProperties) {
    // Both the start and end kinds get null here, whether or not assertions are enabled.
    if (kind != FULL) {
      if (Assertions.enabled) {
        Assertions.check((false),
          "comment start, end에는 paragraph를 추가할 수 없습니다.", true);
      }
      return null;
    }

    return super.createParagraph(aProperties);
  }

  public Table createTable() {
    return createTable((RtfAttributes)null);
  }

  public Table createTable(RtfAttributes aProperties) {
    if (kind != FULL) {
      if (Assertions.enabled) {
        Assertions.check((false), "comment start, end에는 table을 추가할 수 없습니다.", true);
      }
      return null;
    }
    return super.createTable(aProperties);
  }

  private void setKind(final int ak) {
    // On a rejected value, kind keeps what it had, which is MARK_START when called from the
    // constructor.
    if (ak != MARK_START && ak != MARK_END && ak != FULL) {
      if (Assertions.enabled) {
        Assertions.check((false), "invalid comment type : " + ak, true);
      }
      return;
    }

    kind = ak;
  }

  public void setReference(final String s) {
    reference = s;
  }

  public void setInitial(final char c) {
    initial = c;
  }

  public void setAuthor(final String s) {
    author = s;
  }

  public void setDate(final String s) {
    date = s;
  }
}
