/*
 * Base for regions that hold paragraphs and tables, and that remember the paragraph and the table
 * created last. lastProperties holds the attributes of an earlier paragraph: syncProperties
 * compares the current paragraph against them and clears repeated attributes, and createTable
 * forgets them, so the paragraph after a table writes its attributes in full. isEmpty treats an
 * area holding only an empty paragraph, or one run with null or "\n" text, as empty. Writing emits
 * the area's attributes and then its children.
 */
package com.tf.write.export.rtf.rtflib.docarea;

import com.tf.write.export.rtf.rtflib.RtfAttributes;
import com.tf.write.export.rtf.rtflib.RtfGroup;

import java.io.IOException;
import java.io.Writer;

public abstract class DocArea
  extends RtfGroup
  implements RtfParagraphContainerHolder, TableHolder {
  protected ParagraphArea paragraph;
  protected Table table;
  protected RtfAttributes lastProperties;

  public DocArea(RtfGroup parent, final Writer writer) {
    this(parent, writer, null);
  }

  public DocArea(RtfGroup parent, final Writer writer, RtfAttributes properties) {
    super(parent, writer, properties);
  }

  protected void writeContent() throws IOException {
    writeAttributes();
    writeChildren();
  }

  /**
   * create a new paragraph and use this paragraph to add text runs and images
   *
   * @see ParagraphArea
   */
  public ParagraphArea createParagraph() {
    return createParagraph((RtfAttributes)null);
  }

  /**
   * create a new paragraph and use this paragraph to add text runs and images
   *
   * @param properties
   *          paragraph properties
   * @see ParagraphArea
   */
  public ParagraphArea createParagraph(RtfAttributes properties) {
    // The properties are added to the new paragraph's own; it becomes the current paragraph.
    paragraph = new ParagraphArea(this, writer);
    paragraph.getAttributes().merge(properties);

    return paragraph;
  }

  public void syncProperties() {
    // The first call only records the attributes. Example with paragraphs A, B and C that have
    // equal attributes: A is stored, B is cleared, and C is compared with A (still stored) and
    // cleared. paragraph must be non-null.
    if (lastProperties == null) lastProperties = paragraph.getAttributes();
    else if (lastProperties.equals(paragraph.getAttributes()))
      paragraph.getAttributes().clear();
    else lastProperties = paragraph.getAttributes();
  }

  public Table createTable() {
    return createTable((RtfAttributes)null);
  }

  public Table createTable(RtfAttributes properties) {
    table = new Table(this, writer, properties);
    // With no stored attributes, the next syncProperties call stores instead of clearing, so no
    // formatting carries over across the table.
    lastProperties = null;

    return table;
  }

  protected void resetLastRun() {
    // Only a TextRun in the last position loses its par type; any other last element is left
    // alone.
    if (paragraph.getElement(paragraph.getElementCount() - 1) instanceof TextRun) ((TextRun)paragraph.getElement(
      paragraph.getElementCount() - 1))
      .setParagraph(false);
  }

  public TextRun getLastRun() {
    // Null when the paragraph's last element is not a text run, for example a picture or a field.
    if (paragraph.getElement(paragraph.getElementCount() - 1) instanceof TextRun) return (TextRun)paragraph.getElement(paragraph.getElementCount() - 1);

    return null;
  }

  public boolean isEmpty() {
    // No children at all; otherwise only a single paragraph can make the area count as empty.
    if (getElementCount() == 0) return true;

    else if (getElementCount() == 1 && getElement(0) instanceof ParagraphArea) {
      ParagraphArea pArea = (ParagraphArea)getElement(0);

      if (pArea.getElementCount() == 0) return true;

      else if (pArea.getElementCount() == 1
        && pArea.getElement(0) instanceof TextRun) {
        if (((TextRun)pArea.getElement(0)).getText() == null
          || ((TextRun)pArea.getElement(0)).getText().equals("\n")) {
          return true;
        }
        else {
          return false;
        }
      }
    }

    return false;
  }
}
