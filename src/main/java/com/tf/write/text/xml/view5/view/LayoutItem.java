/*
 * Measures and paints one run's share of a line and maps between text offsets and x. Offsets are
 * the run element's offsets clipped to the line's range. Widths come from the line's per-offset
 * advances, and x positions from the line's span start for the run's first offset. Font metrics
 * come from the run's font through one shared Canvas. Painting is split into background, content
 * and overlay hooks, with helpers for underline and strike lines.
 */
package com.tf.write.text.xml.view5.view;

import com.tf.write.field.FieldPosition;
import com.tf.write.text.xml.Bias;
import com.tf.write.text.xml.BorderStyle;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.ElementRun;
import com.tf.write.text.xml.ElementUtil;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.view5.format.ShapeLayoutFactory;
import com.tf.write.text.xml.view5.utils.ElementUtils;
import com.tf.write.text.xml.view5.utils.FontMetricsUtil;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.awt.Shape;

/**
 * One run of a line (a ViewContext): the part of a run element that falls on the line, measured
 * with the run's font. The x of the run comes from the line (the widths of the runs before it);
 * boxes passed in are the line's box.
 */
public abstract class LayoutItem {

  public static final int FONT_TYPE_SYMBOL = 2;

  /**
   * One Canvas serves every instance and is used only to get FontMetrics for a font.
   */
  private static final Canvas measurer = new Canvas();

  /** The line the run belongs to (under the three names the runs use). */
  protected final ViewContext context;
  /**
   * view and helper are the same object as context.
   */
  protected final ViewContext view;
  protected final ViewContext helper;
  protected final Element element;
  protected FontMetrics fontMetrics;

  public LayoutItem(ViewContext context, Element element) {
    this.context = context;
    this.view = context;
    this.helper = context;
    this.element = element;
    // A run with no document, or whose font lookup gives null, is measured with the default font.
    Font font = element.getDocument() == null ? Painter.DEFAULT_FONT : ViewContext.getElementFont(element, false);
    fontMetrics = measurer.getFontMetrics(font == null ? Painter.DEFAULT_FONT : font);
  }

  public abstract float getWidth();

  public abstract String getText();

  public abstract void paint(Painter painter, Rectangle lineBox);

  public Element getElement() {
    return element;
  }

  public Element getOwner() {
    return element;
  }

  public int getStartOffset() {
    // Example: an element from 10 to 30 on a line covering 20 to 40 gives 20 to 30, the run's part
    // on this line.
    return Math.max(element.getStartOffset(), context.getStartOffset());
  }

  public int getEndOffset() {
    return Math.min(element.getEndOffset(), context.getEndOffset());
  }

  public int getStartPosition() { return getStartOffset(); }
  public int getEndPosition() { return getEndOffset(); }
  public int getHeadOffset() { return getStartOffset(); }
  public int getTailOffset() { return getEndOffset(); }

  public FontMetrics getFontMetrics() {
    return fontMetrics;
  }

  public int getAscent() {
    return FontMetricsUtil.getAscent(fontMetrics);
  }

  public int getDescent() {
    return FontMetricsUtil.getDescent(fontMetrics);
  }

  /** The baseline of the line, measured from its top. */
  public int getBaseline() {
    return context.getBaseline();
  }

  public int getAscentY() {
    return getBaseline() - getAscent();
  }

  public int getFontIndex() {
    return 0;
  }

  public int getUnderlineOffset() {
    // Half the descent, but at least 1: a descent of 1 gives 0, which is raised to 1.
    return Math.max(1, getDescent() / 2);
  }

  /** The width of the run's text from its start up to offset (all of the run, an object's or a tab's too, at its end). */
  public float getWidthTo(int offset) {
    // The offset is first clamped into the run's range. When it reaches the end of a non-empty
    // run, the run's own getWidth is returned instead of the summed advances.
    int end = Math.min(Math.max(offset, getStartOffset()), getEndOffset());
    if (end == getEndOffset() && end > getStartOffset()) {
      return getWidth();
    }
    float w = 0;
    // Example: for a run from 5 to 8 and offset 7, the advances at 5 and 6 are summed.
    for (int p = getStartOffset(); p < end; p++) {
      w += context.getAdvance(p); // a tab as wide as the line measured it
    }
    return w;
  }

  /** The offset nearest to x (relative to the run's start); not past the line's last place (its paragraph mark), as a point beyond the line. */
  public int getOffsetAt(int x) {
    int start = getStartOffset();
    int end = getEndOffset();
    // Returns the first offset whose character's midpoint lies right of x. Example: with
    // characters 10 wide and x 14, the first midpoint is 5 and the second is 15, so the result is
    // start plus 1.
    for (int p = start; p < end; p++) {
      float left = getWidthTo(p);
      float right = getWidthTo(p + 1);
      if (x < (left + right) / 2) {
        return p;
      }
    }
    // after a note's mark, past its note: the note's text follows the mark in the paragraph, not drawn in the line
    Element note = ((XMLDocument) element.getDocument()).findNoteMarker(end);
    // When no character matched, the result is the run's end, or the note's end if a note marker
    // starts there, but never past one before the line's end bound.
    return Math.min(note != null && note.getStartOffset() == end ? note.getEndOffset() : end, context.getEndBound() - 1);
  }

  /** The run's box inside the line's box. */
  public Rectangle getBounds(Rectangle lineBox) {
    // The width is rounded up, so a fractional run is covered fully.
    return new Rectangle(lineBox.x + (int) context.getSpanStart(getStartOffset()), lineBox.y,
        (int) Math.ceil(getWidth()), lineBox.height);
  }

  /** The item's own box in the line box r (a field's dotted frame is drawn around it). */
  public Rectangle toViewRect(Rectangle r) {
    return getBounds(r);
  }

  /** The caret box at pos: x from the line's left (the line adds its own x), y and height the line's. */
  public Shape modelToView(int pos, Rectangle lineBox, Bias bias, boolean notAligned) {
    // getWidthTo clamps pos into the run, so a pos outside the run still gives an x at the run's
    // start or end.
    int x = (int) (context.getSpanStart(getStartOffset()) + getWidthTo(pos));
    return new Rectangle(x, lineBox.y, 1, lineBox.height);
  }

  public int viewToModel(float x, float y, Rectangle lineBox, Bias[] bias) {
    bias[0] = Bias.FORWARD;
    // x is made relative to the run's start before the lookup; y and the line box are not used.
    return getOffsetAt((int) (x - context.getSpanStart(getStartOffset())));
  }

  public ElementRun getHitRun(float x, float y, Shape lineBox, Bias[] bias) {
    return null;
  }

  public boolean contains(Object drawing) {
    return false;
  }

  /** The name of the run's highlight color, or "none". */
  public String getShadingColor() {
    Object c = element.getAttributes().getAttribute(ElementProperties.HIGHLIGHT);
    return c instanceof String ? (String) c : "none";
  }

  public BorderStyle getBorderStyle() {
    return ElementProperties.getBorderStyle(element.getAttributes());
  }

  /** A run inside the given field, or inside any field unless only the given field is asked for. */
  public boolean isFieldRun(boolean onlyField, FieldPosition field) {
    int s = getStartOffset();
    // The given field's range includes its start and excludes its end, and only the run's start is
    // tested.
    if (field != null && s >= field.start && s < field.end) {
      return true;
    }
    return !onlyField && ElementUtil.isFieldRun(element.getAttributes());
  }

  public void paintBackground(Painter p, Rectangle lineBox) { }
  public void paintContent(Painter p, Rectangle lineBox) { paint(p, lineBox); }
  public void paintOverlay(Painter p, Rectangle lineBox) { }

  /** x0 and x1 are where the run starts and ends, in the page's coordinates as the run paints. */
  public void paintUnderline(Painter p, Rectangle lineBox, int x0, int x1) {
    int y = lineBox.y + getBaseline() + getUnderlineOffset();
    p.drawLine(x0, y, x1, y);
  }

  public void paintDoubleUnderline(Painter p, Rectangle lineBox, int x0, int x1) {
    paintUnderline(p, lineBox, x0, x1);
    int y = lineBox.y + getBaseline() + getUnderlineOffset() + 2;
    p.drawLine(x0, y, x1, y);
  }

  public void paintStrike(Painter p, Rectangle lineBox, int x0, int x1) {
    // Example: with an ascent of 30, the single line is 10 above the baseline, and a double strike
    // draws lines at 13 and 7 above it.
    int y = lineBox.y + getBaseline() - getAscent() / 3;
    if (ElementProperties.isDoubleStrikethrough(element.getAttributes())) { // two lines about the single one's place
      p.drawLine(x0, y - getAscent() / 10, x1, y - getAscent() / 10);
      y += getAscent() / 10;
    }
    p.drawLine(x0, y, x1, y);
  }

  /** A drawing laid out in the line of text (not floating). */
  public static boolean isInlineDrawing(Element e) {
    return ElementUtils.isOfType(e, ElementUtils.SHAPE) && ShapeLayoutFactory.isInlineShape(e);
  }

  /** A drawing narrow enough to stand in the line. */
  public static boolean fitsInLine(Element e, ViewContext line) {
    // Compares the drawing's width with the line's size at index 0.
    return ViewContext.getDrawingDimension(e).width <= line.getSize(0);
  }
}
