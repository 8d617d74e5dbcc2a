/*
 * The document-level group, with the document-property schema. It holds the sections in order and
 * the footnote and endnote separators, which are kept as attribute values. createSection closes
 * the previous section and makes the first one continuous, so no sect precedes it. Writing emits
 * the attributes, the extra attributes, the optional template header and then the sections. Each
 * separator is created at most once, since a second call finds its attribute set and returns.
 */
package com.tf.write.export.rtf.rtflib.docarea;

import com.tf.write.export.rtf.rtflib.RtfAttributes;
import com.tf.write.export.rtf.rtflib.RtfGroup;
import com.tf.write.export.rtf.rtflib.RtfKeywords;
import com.tf.write.export.rtf.rtflib.RtfSchemaTable;
import com.tf.write.export.rtf.rtflib.header.TemplateInfo;

import java.io.IOException;
import java.io.Writer;

public class NotesContainer
  extends RtfGroup {
  private TemplateInfo header = null;
  private SectionArea section;

  public NotesContainer(RtfGroup parent, final Writer writer) {
    this(parent, writer, null);
  }

  public NotesContainer(
    RtfGroup parent,
    final Writer writer,
    RtfAttributes properties) {
    super(parent, writer, properties);

    addSchema(RtfSchemaTable.getEntries(RtfSchemaTable.docPrTag));
  }

  public SectionArea createSection() {
    // The previous section is closed before the next one is made, so only the current section
    // stays open.
    if (section != null) section.close();

    section = new SectionArea(this, writer);

    // Example: the first call sees a count of 1 and marks the section continuous; the second sees
    // 2, so that section writes sect before sectd.
    if (getElementCount() == 1) section.setContinuous(true);

    return section;
  }

  protected void begin() throws IOException {
  }

  protected void end() throws IOException {
  }

  protected void writeContent() throws IOException {
    writeAttributes();
    writeExtraAttributes();

    // The template header goes after the document attributes and before any section.
    if (header != null) header.writeRtf();

    writeChildren();
  }

  public void createFootnoteSeparator() {
    // An existing separator is kept, so repeated calls do not replace it.
    if (attributes.getValue(RtfKeywords.FOOTNOTE_SEPARATOR) != null) return;

    FootnoteArea series = new FootnoteArea(writer);

    series.setType(NoteArea.SEPARATOR);
    // The separator is a single paragraph with one null-text run, flagged with the separator
    // character keyword.
    series.createParagraph()
      .createTextRun((String)null)
      .getAttributes()
      .setFlag(RtfKeywords.CHAR_FOOTNOTE_SEPARATOR);
    attributes.setValue(RtfKeywords.FOOTNOTE_SEPARATOR, series);
  }

  public void createFootnoteContinuationSeparator() {
    if (attributes.getValue(RtfKeywords.FOOTNOTE_SEPARATOR_CONTINUATION) != null) return;

    FootnoteArea series = new FootnoteArea(writer);

    series.setType(NoteArea.CONTINUATION_SEPARATOR);
    series.createParagraph()
      .createTextRun((String)null)
      .getAttributes()
      .setFlag(RtfKeywords.CHAR_FOOTNOTE_SEPARATOR_CONTINUATION);
    attributes.setValue(RtfKeywords.FOOTNOTE_SEPARATOR_CONTINUATION, series);
  }

  public void createEndnoteSeparator() {
    if (attributes.getValue(RtfKeywords.ENDNOTE_SEPARATOR) != null) return;

    EndnoteArea series = new EndnoteArea(writer);

    series.setType(NoteArea.SEPARATOR);
    // The endnote separators reuse the footnote character flags; only the destination word
    // differs, which comes from EndnoteArea.
    series.createParagraph()
      .createTextRun((String)null)
      .getAttributes()
      .setFlag(RtfKeywords.CHAR_FOOTNOTE_SEPARATOR);
    attributes.setValue(RtfKeywords.ENDNOTE_SEPARATOR, series);
  }

  public void createEndnoteContinuationSeparator() {
    if (attributes.getValue(RtfKeywords.ENDNOTE_SEPARATOR_CONTINUATION) != null) return;

    EndnoteArea series = new EndnoteArea(writer);

    series.setType(NoteArea.CONTINUATION_SEPARATOR);
    series.createParagraph()
      .createTextRun((String)null)
      .getAttributes()
      .setFlag(RtfKeywords.CHAR_FOOTNOTE_SEPARATOR_CONTINUATION);
    attributes.setValue(RtfKeywords.ENDNOTE_SEPARATOR_CONTINUATION, series);
  }

  public void setHeader(TemplateInfo hd) {
    header = hd;
  }

  public SectionArea getCurrentSection() {
    return section;
  }

  /**
   * 1 while the first section is being converted: its page setup becomes the document's; later
   * sections write theirs only where it differs (0).
   */
  public int getDrawingMode() {
    // Example: with 0 or 1 section the mode is 1; once a second section exists, it is 0.
    return getElementCount() <= 1 ? 1 : 0;
  }
}
