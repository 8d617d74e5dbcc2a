package com.tf.write.export.rtf.rtflib.docarea;

import com.tf.write.export.rtf.rtflib.RtfAttributes;
import com.tf.write.export.rtf.rtflib.RtfElement;
import com.tf.write.export.rtf.rtflib.RtfGroup;
import com.tf.write.export.rtf.rtflib.RtfKeywords;
import com.tf.write.export.rtf.rtflib.RtfSchemaTable;
import com.tf.write.export.rtf.rtflib.drawing.DrawingElement;

import java.io.IOException;
import java.io.Writer;
import java.util.Vector;

/**
 * One RTF run: a braced group holding attributes, text, optional drawing or note, then an optional
 * closing control word such as par or cell.
 */
public class TextRun extends RtfElement implements RtfKeywords {
  public static final String NO_TYPE = null;
  public static final String PAR = "par";
  public static final String LINE = "line";
  public static final String CELL = "cell";
  public static final String NESTCELL = "nestcell";

  private String text;
  private Vector extraTexts = new Vector();
  private DrawingElement drawing;
  private NoteArea note; // foot-, endnote
  private String type = NO_TYPE;
  private String delimiter = null;
  private String fontEncoding;

  public TextRun(RtfGroup parent, final Writer writer, final String text) {
    this(parent, writer, text, null);
  }

  public TextRun(
    RtfGroup parent,
    final Writer writer,
    final String text,
    RtfAttributes properties) {
    super(parent, writer, properties);

    this.text = text;
    addSchema(RtfSchemaTable.getEntries(RtfSchemaTable.runTag));
  }

  protected void begin() throws IOException {
    writeGroupMark(true);
  }

  protected void end() throws IOException {
    writeGroupMark(false);
  }

  protected void writeContent() throws IOException {
    if (attributes != null) {
      writeAttributes();
    }

    // Extra texts merged in from later runs are written after the main text with the same
    // delimiter; null entries are skipped.
    if (text != null) writeText(text, delimiter);

    for (int i = 0; i < extraTexts.size(); i++) {
      if (extraTexts.get(i) != null) writeText((String)extraTexts.get(i), delimiter);
    }

    if (drawing != null) drawing.writeRtf();
    if (note != null) note.writeRtf();
    // The type names a control word; NO_TYPE (null) writes none, so the run does not end a
    // paragraph, line or cell.
    if (type != null) writeControlWord(type);
  }

  public RtfAttributes getProperties() {
    return attributes;
  }

  public void setText(final String text) {
    this.text = text;
  }

  public String getText() {
    return text;
  }

  public void setDrawing(DrawingElement v) {
    drawing = v;
  }

  public DrawingElement getDrawing() {
    return drawing;
  }

  /**
   * Text alone does not count as content here, so runs with only text can be merged by
   * RunContainer.updateLastRun.
   */
  public boolean hasContent() {
    if (drawing == null && note == null && type == null) return false;

    return true;
  }

  public void setNote(NoteArea area) {
    note = area;
  }

  public NoteArea getNote() {
    return note;
  }

  public void addExtraText(final String text) {
    extraTexts.add(text);
  }

  public boolean isParagraph() {
    // Reference comparison: only a type set from the PAR constant (or the same literal) counts as
    // a paragraph.
    return type == PAR;
  }

  public void setParagraph(final boolean b) {
    if (b) type = PAR;
    else type = NO_TYPE;
  }

  public void setType(final String aType) {
    type = aType;
  }

  public String getType() {
    return type;
  }

  public void setDelimiter(final String delimiter) {
    this.delimiter = delimiter;
  }

  /**
   * Whether the run ends its paragraph: it is the mark, or its text (with the texts merged into
   * it) ends with one.
   */
  public boolean endsParagraph() {
    String last = extraTexts.isEmpty() ? text : (String)extraTexts.lastElement();
    return isParagraph() || last != null && last.endsWith("\n");
  }

  public void appendText(final String s) {
    text = text == null ? s : s == null ? text : text + s;
  }

  /** The text a field built from this run shows as its result. */
  public String getResultText() {
    return text;
  }

  public void addShape(DrawingElement shape) {
    drawing = shape;
  }

  /** A break written after the text: line, page or column. */
  public void setBreakType(final String word) {
    type = word;
  }

  /** The run is its paragraph's mark (run type 14): it ends the paragraph. */
  public void setReferenceMark(final boolean b) {
    setParagraph(b);
  }

  /** The word that ends the run's paragraph (par, cell, nestcell), as its type or for its marks. */
  public void setKeyword(final String word) {
    if (isParagraph()) type = word;
    delimiter = word;
  }

  /** Encoding of the run's font, as the font table gives it. */
  public void setFontName(final String encoding) {
    fontEncoding = encoding;
  }

  public String dump() {
    return "TextRun[" + text + "] " + attributes + (type != null ? " \\" + type : "")
      + (fontEncoding != null ? " " + fontEncoding : "");
  }
}
