/*
 * Measures, draws and hit-tests a run of an element's text, either the whole element or a fragment
 * cut from it by locate. edges is the core: it gives the x of every character boundary, either
 * from a TextLayoutWrapper set for the whole range or character by character with the element's
 * font, with tabs advancing to the next stop of the MeasureUnit recorded by scale. Line breaking
 * uses fit, breakSpot, hitTestPosition and getChildAt to cut the text after its last fitting
 * space, and locate clones the view with a new offset and length.
 */
package com.tf.write.text.xml.jsview;

import com.tf.write.text.xml.Bias;
import com.tf.write.text.xml.CharArrayIterator;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.ElementView;
import com.tf.write.text.xml.LengthScaler;
import com.tf.write.text.xml.MeasureUnit;
import com.tf.write.text.xml.XMLEditorModel;
import com.tf.write.text.xml.XmlContext2;
import com.tf.write.text.xml.XmlException;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;

/**
 * Text in the font and colour of its element, on one row: the whole text of the element, or a
 * part of it (a fragment) where a row breaks it. Tabs go to the stops of the paragraph (the
 * MeasureUnit its row is measured with); control characters such as the paragraph mark take no
 * room.
 */
public class TextView extends ElementView implements LengthScaler, Cloneable {

  /**
   * One context for all measuring, without antialiasing or fractional metrics.
   */
  private static final FontRenderContext FRC = new FontRenderContext(null, false, false);
  private static final Font DEFAULT_FONT = new Font("Dialog", Font.PLAIN, 12);

  /** The range of a fragment, from the start of its element (which moves with it); -1 for a view of the whole element. */
  private int offset = -1, length;
  private TextLayoutWrapper layout;
  /** Where the text starts on its row and what sets its tab stops (as last measured). */
  private float tabBase;
  /**
   * Both are set by scale; until then tabBase is 0 and tabs null.
   */
  private MeasureUnit tabs;

  public TextView(Element elem) {
    super(elem);
  }

  public int getStartPosition() {
    // A fragment counts from its element's start; a whole view uses the element's own positions.
    return offset >= 0 ? super.getStartPosition() + offset : super.getStartPosition();
  }

  public int getEndPosition() {
    // A fragment's end follows from its length, not from the element.
    return offset >= 0 ? getStartPosition() + length : super.getEndPosition();
  }

  /** The text from start to end. */
  public CharArrayIterator getCharacters(int start, int end) {
    CharArrayIterator it = new CharArrayIterator();
    XMLEditorModel doc = getDocument();
    // end is clamped to the document length; an empty or reversed range gives an empty iterator,
    // as does an XmlException from the model.
    end = Math.min(end, doc.getLength());
    if (end > start) {
      try {
        doc.getText(start, end - start, it);
      } catch (XmlException e) {
        // out of the model: no text
      }
    }
    return it;
  }

  /** The text is drawn and measured with this layout (of its whole range). */
  public void setLayout(TextLayoutWrapper layout) {
    this.layout = layout;
  }

  protected Font getFont() {
    XMLEditorModel doc = getDocument();
    // The stylesheet font is used only when the document is an XmlContext2 and gives one;
    // otherwise DEFAULT_FONT.
    Font f = doc instanceof XmlContext2 ? ((XmlContext2) doc).getStyleSheet().getFontFromAttrs(getAttributes())
        : null;
    return f != null ? f : DEFAULT_FONT;
  }

  protected LineMetrics getLineMetrics() {
    // Metrics are taken from the string "Xg" in this font.
    return getFont().getLineMetrics("Xg", FRC);
  }

  /** Where the offsets start..end lie from the left of the text when it starts at x. */
  private float[] edges(int start, int end, float x) {
    CharArrayIterator it = getCharacters(start, end);
    // One more edge than characters: e[0] is 0 and e[i] is the width of the first i characters.
    float[] e = new float[Math.max(0, end - start) + 1];
    // The layout covers the view's whole range, so it is used only when measuring from the view's
    // start; its advances do not depend on x.
    if (layout != null && start == getStartPosition()) {
      for (int i = 1; i < e.length; i++) {
        e[i] = layout.getAdvance(i);
      }
      return e;
    }
    Font f = getFont();
    for (int i = 0; i < e.length - 1; i++) {
      char c = i < it.count ? it.text[it.start + i] : 0;
      float w = 0;
      if (c == '\t') {
        float at = x + e[i];
        // A tab reaches the next stop: the MeasureUnit's position for that offset, or else the
        // next multiple of 72 past at. At 100 the default stop is 144, so the tab is 44 wide.
        w = (tabs != null ? tabs.convert(at, start + i) : ((int) at / 72 + 1) * 72) - at;
      } else if (c >= ' ') {
        w = (float) f.getStringBounds(it.text, it.start + i, it.start + i + 1, FRC).getWidth();
      }
      // Negative widths count as 0, so edges never decrease.
      e[i + 1] = e[i] + Math.max(0, w);
    }
    return e;
  }

  private float width(int start, int end, float x) {
    float[] e = edges(start, end, x);
    return e[e.length - 1];
  }

  public float scale(float x, MeasureUnit unit) {
    // Records where the text starts on its row and the tab unit, so getSize and computeSpan later
    // measure tabs the same way.
    tabBase = x;
    tabs = unit;
    return width(getStartPosition(), getEndPosition(), x);
  }

  public float computeSpan(int start, int end) {
    return width(start, end, tabBase);
  }

  public float getSize(int axis) {
    if (axis == 0) {
      // Width uses the tabBase from the last scale call; height is the font's line height rounded
      // up.
      return width(getStartPosition(), getEndPosition(), tabBase);
    }
    LineMetrics m = getLineMetrics();
    return (float) Math.ceil(m.getAscent() + m.getDescent() + m.getLeading());
  }

  public float getWeight(int axis) {
    if (axis == 1) {
      LineMetrics m = getLineMetrics();
      // The share of the height above the baseline, so texts in different fonts line up on one
      // baseline.
      return m.getAscent() / (m.getAscent() + m.getDescent() + m.getLeading());
    }
    return super.getWeight(axis);
  }

  protected Color getForeground() {
    Color c = ElementProperties.getColor(getAttributes());
    return c != null ? c : Color.black;
  }

  public void paint(Graphics g, Shape a) {
    Rectangle r = a.getBounds();
    int start = getStartPosition();
    int end = getEndPosition();
    Font f = getFont();
    int baseline = r.y + Math.round(getLineMetrics().getAscent());
    g.setFont(f);
    g.setColor(getForeground());
    // A layout draws the whole text at once, and the per-run drawing below is skipped.
    if (layout != null) {
      layout.draw(g, r.x, baseline);
      return;
    }
    CharArrayIterator it = getCharacters(start, end);
    float[] e = edges(start, end, r.x);
    int run = 0;
    // Runs of printable characters are drawn between control characters, each at its own edge, so
    // tabs leave their gap and marks are never drawn.
    for (int i = 0; i <= it.count; i++) {
      if (i == it.count || it.text[it.start + i] < ' ') {
        if (i > run) {
          g.drawChars(it.text, it.start + run, i - run, r.x + Math.round(e[run]), baseline);
        }
        run = i + 1;
      }
    }
  }

  public Shape getCaretShape(int pos, Shape a, Bias bias) throws XmlException {
    Rectangle r = a.getBounds();
    int start = getStartPosition();
    int end = getEndPosition();
    // Positions outside the view's range throw, including one past a fragment's end.
    if (pos < start || pos > end) {
      throw new XmlException("Position not represented by view", pos);
    }
    // The caret's x is the width from the start to pos; it is 1 pixel wide and as tall as the
    // allocation.
    return new Rectangle(r.x + Math.round(width(start, pos, r.x)), r.y, 1, r.height);
  }

  /** The offset nearest to x; never past a closing mark such as the paragraph's. */
  public int hitTest(float x, float y, Shape a, Bias[] biasRet, int direction) {
    Rectangle r = a.getBounds();
    int start = getStartPosition();
    int end = getEndPosition();
    biasRet[0] = Bias.FORWARD;
    float[] e = edges(start, end, r.x);
    for (int i = 0; i < e.length - 1; i++) {
      // A hit left of the middle of character i lands before it.
      if (x < r.x + (e[i] + e[i + 1]) / 2) {
        return start + i;
      }
    }
    CharArrayIterator it = getCharacters(end - 1, end);
    // Past the last midpoint the end is returned, unless the last character is a control character
    // other than a tab, in which case the caret stays before that mark.
    return it.count == 1 && it.text[it.start] < ' ' && it.text[it.start] != '\t' ? end - 1 : end;
  }

  /** How many characters from the start fit in len when the text starts at x. */
  private int fit(int start, float x, float len) {
    float[] e = edges(start, getEndPosition(), x);
    int n = 0;
    // Counts characters whose right edge lies within len: edges 0, 7, 14, 21 with len 15 give 2.
    while (n + 1 < e.length && e[n + 1] <= len) {
      n++;
    }
    return n;
  }

  /** After the last space before end (from start), or -1. */
  private int breakSpot(int start, int end) {
    CharArrayIterator it = getCharacters(start, end);
    // Searches backwards and returns the position just after the whitespace, so the space stays
    // with the first part.
    for (int i = it.count; i > 0; i--) {
      if (Character.isWhitespace(it.text[it.start + i - 1])) {
        return start + i;
      }
    }
    return -1;
  }

  /** How well the text breaks within len on a row: not (nothing fits), at a space, or anywhere. */
  public int hitTestPosition(int axis, float x, float len) {
    if (axis != 0) {
      return super.hitTestPosition(axis, x, len);
    }
    int start = getStartPosition();
    int n = fit(start, x, len);
    // Returned when not even the first character fits.
    if (n == 0) {
      return POS_START;
    }
    return breakSpot(start, start + n) >= 0 ? POS_HALF : POS_QUARTER;
  }

  /** The part from offset that fits in len at x: up to the last space that fits (and the spaces after it). */
  public ElementView getChildAt(int axis, int offset, float x, float len) {
    if (axis != 0) {
      return this;
    }
    int end = getEndPosition();
    // p1 is the end of what fits; spaces right after it are allowed to hang past len.
    int p1 = offset + fit(offset, x, len);
    if (p1 < end) {
      CharArrayIterator it = getCharacters(p1, end);
      int i = 0;
      while (i < it.count && it.text[it.start + i] == ' ') {
        i++;
      }
      // If only spaces remain, the whole rest is taken; otherwise the cut goes after the last
      // space within the fitting part, or at p1 but at least one character in. For "ab cd" with
      // four characters fitting, "d" follows, so the last space gives 3 and the part is "ab ".
      if (p1 + i < end) {
        int spot = breakSpot(offset, p1);
        p1 = spot > offset ? spot : Math.max(p1, offset + 1);
      } else {
        p1 = end;
      }
    }
    return locate(offset, p1);
  }

  /** The part from start to end (this view where that is all of it). */
  public ElementView locate(int start, int end) {
    if (start == getStartPosition() && end == getEndPosition()) {
      return this;
    }
    try {
      TextView v = (TextView) clone();
      // The clone keeps the element and measuring state but drops the layout, which covers the
      // whole range rather than this part.
      v.offset = start - super.getStartPosition();
      v.length = end - start;
      v.layout = null;
      return v;
    } catch (CloneNotSupportedException e) {
      throw new IllegalStateException(e);
    }
  }
}
