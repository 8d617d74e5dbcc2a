/*
 * One RTF paragraph, with the paragraph and run schemas. The constructor counts the enclosing
 * cells to set the in-table flag and the nesting level. begin writes the extra attributes, then
 * pard and plain only when the paragraph still has attributes; after syncProperties clears them,
 * the paragraph reuses the formatting in effect. writeContent emits the frame properties, the
 * attributes and then the runs.
 */
package com.tf.write.export.rtf.rtflib.docarea;

import com.tf.write.export.rtf.rtflib.RtfElement;
import com.tf.write.export.rtf.rtflib.RtfGroup;
import com.tf.write.export.rtf.rtflib.RtfKeywords;
import com.tf.write.export.rtf.rtflib.RtfSchemaTable;

import java.io.IOException;
import java.io.Writer;

/**
 * RTF paragraph
 */
public class ParagraphArea
  extends RunContainer {
  private TextRun run;
  private RtfFrameContainer paragraphProperties;
  private boolean started = false;

  public ParagraphArea(RtfGroup parent, final Writer writer) {
    super(parent, writer);

    addSchema(RtfSchemaTable.getEntries(RtfSchemaTable.paragraphTag));
    addSchema(RtfSchemaTable.getEntries(RtfSchemaTable.runTag));

    // compute nesting level
    int nestingLevel = 0;
    // Example: a paragraph in a cell of a table that sits in another cell counts 2; a paragraph
    // outside any table counts 0.
    RtfGroup parent1 = parent;

    while (parent1 != null) {
      if (parent1 instanceof FrameArea) nestingLevel++;
      parent1 = parent1.getParent();
    }

    if (nestingLevel > 0) attributes.setFlag(RtfKeywords.IN_TABLE);
    // The level is set even when it is 0, so the attributes are non-empty unless they are cleared
    // later.
    attributes.setIntValue(RtfKeywords.TABLE_NESTING_LEVEL, nestingLevel);
  }

  /**
   * add TextRun
   *
   * @param textRun
   *          TextRun
   */
  public void addRun(TextRun textRun) {
    addElement((RtfElement)textRun);
  }

  protected void begin() throws IOException {
    writeExtraAttributes();

    // Normally true because of the nesting level; false only after the attributes have been
    // cleared, and then nothing resets the formatting.
    if (attributes.size() > 0) {
      writeControlWord("pard");
      writeControlWord("plain");
    }
  }

  protected void end() throws IOException {
  }

  protected void writeContent() throws IOException {
    // Frame properties are written before the paragraph's own attributes.
    if (paragraphProperties != null) paragraphProperties.writeRtf();
    writeAttributes();

    writeChildren();
  }

  public RtfFrameContainer getParagraphProperties() {
    return paragraphProperties;
  }

  public void setParagraphProperties(RtfFrameContainer properties) {
    paragraphProperties = properties;
  }

  /** A new run with the text, the current run for merging. */
  public TextRun addRun(String text) {
    // Goes through createTextRun(String), so the new run becomes the container's current run.
    return createTextRun(text);
  }
}
