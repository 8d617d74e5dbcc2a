/*
 * A table cell area inside a TableRow. It writes nothing in begin, end or writeContent; its
 * content goes out only through writeChildren, which is made public so the row can call it. The
 * constructor seeds lastProperties from the previous cell's last paragraph, or from the nearest
 * enclosing area that is not a cell, so syncProperties keeps clearing repeated paragraph
 * attributes across cells. getNode supplies the run whose paragraph mark closes the cell.
 */
package com.tf.write.export.rtf.rtflib.docarea;

import com.tf.write.export.rtf.rtflib.RtfAttributes;
import com.tf.write.export.rtf.rtflib.RtfElement;
import com.tf.write.export.rtf.rtflib.RtfGroup;
import com.tf.write.export.rtf.rtflib.RtfSchemaTable;

import java.io.IOException;
import java.io.Writer;

public class FrameArea
  extends DocArea {
  /**
   * Top-level cells stay at 1; nested cells get a higher level from setLevel.
   */
  private int level = 1;

  public FrameArea(TableRow parent, final Writer writer) {
    this(parent, writer, null);
  }

  public FrameArea(
    TableRow parent,
    final Writer writer,
    RtfAttributes properties) {
    super(parent, writer, properties);

    addSchema(RtfSchemaTable.getEntries(RtfSchemaTable.tableCellTag));

    // The element at count - 2 is taken as the cell before this one and cast to FrameArea.
    if (parent.getElementCount() > 1) {
      lastProperties = ((FrameArea)parent.getElement(parent.getElementCount() - 2)).getParentProperties();
    }
    else {
      RtfGroup arg = parent.getParent();

      // Climbs past enclosing rows, tables and cells to the first area that is not a cell; the
      // walk must find one, since a null would fail at the field read below.
      while (arg != null
        && (arg instanceof DocArea == false || arg instanceof FrameArea)) {
        arg = arg.getParent();
      }

      lastProperties = ((DocArea)arg).lastProperties;
    }
  }

  protected void begin() throws IOException {
  }

  protected void end() throws IOException {
  }

  protected void writeContent() throws IOException {
  }

  /**
   * @see RtfGroup#writeChildren()
   */
  public void writeChildren() throws IOException {
    super.writeChildren();
  }

  /**
   * Sets the nesting level of this cell; a top-level cell has level 1.
   *
   * @param aLevel
   *          cell의 level
   */
  public void setLevel(final int aLevel) {
    level = aLevel;
  }

  public int getLevel() {
    return level;
  }

  /**
   * The run whose paragraph mark ends the cell: the last run when its text ends with one, else a
   * new run holding just the mark.
   */
  public TextRun getNode() {
    TextRun run = paragraph == null ? null : getLastRun();
    if (run != null && run.endsParagraph()) return run;
    // Example: a last run with text "abc\n" is returned as is; otherwise a new "\n" run is
    // appended to the current paragraph, which is created first if there is none.
    return (paragraph == null ? createParagraph() : paragraph).createTextRun("\n");
  }

  public RtfAttributes getParentProperties() {
    RtfElement element = getLastElement();

    // For a paragraph, its attributes are returned. For a table, the method recurses into the last
    // cell of that table's last row. Anything else, or no element at all, gives null.
    if (element instanceof ParagraphArea) {
      return ((ParagraphArea)element).getAttributes();
    }
    else if (element instanceof Table) {
      return ((FrameArea)((TableRow)((Table)element).getLastElement())
          .getLastElement()).getParentProperties();
    }

    return null;
  }
}
