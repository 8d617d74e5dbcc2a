/*
 * Draws a break mark as two gray dashed lines across the rest of a line, with a label centred
 * between them when the span is wider than the label. paint calls paintBreak, which calls
 * paintLabel; paintLabel is empty here, so nothing is drawn unless an override does it, for
 * instance through drawBreakLine. The mark starts at the line's x for the run's start and ends at
 * the line's size. Nothing is drawn when printing or when paragraph marks are hidden.
 */
package com.tf.write.text.xml.view5.view;

import com.tf.write.WriteOptions;
import com.tf.write.text.xml.Element;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Stroke;

/**
 * A break mark in a line (page, column or section break): a run that shows as a dashed double
 * line from its place to the line's end, with its label in the middle, while formatting marks are
 * shown and not when printing.
 */
public abstract class ElementView extends LayoutItem {

  /** Where the label sits below the line, as four times its offset (in twips). */
  public static final int DEFAULT_ALIGNMENT = 240, DEFAULT_FLAGS = 240, POS_END = 240;

  protected ElementView(ViewContext context, Element element) {
    super(context, element);
  }

  public boolean isVisible() {
    return WriteOptions.showParagraphMarks;
  }

  /** The y of the mark's line in the line box. */
  public int getOffsetY() {
    // Half the ascent above the baseline, so the mark sits about mid-height of the text.
    return getBaseline() - getAscent() / 2;
  }

  /** From the break to the end of the line. */
  public float getWidth() {
    // The line's size at index 0 less the x of the run's start, clamped at 0 when the start is at
    // or past the line's end.
    return Math.max(0, context.getSize(0) - context.getXAt(getStartOffset()));
  }

  public String getText() {
    return ViewContext.readText(element, getStartOffset(), getEndOffset());
  }

  public void paint(Painter painter, Rectangle lineBox) {
    paintBreak(painter, lineBox);
  }

  public void paintBreak(Painter painter, Rectangle lineBox) {
    paintLabel(painter, lineBox);
  }

  public void paintLabel(Painter painter, Rectangle lineBox) {
  }

  /** The mark's two dashed lines, with the label between them when it fits. */
  protected void drawBreakLine(Painter painter, Rectangle lineBox, Stroke stroke, String label, float labelWidth,
      int skip) {
    if (painter.isPrinting() || !isVisible()) {
      return;
    }
    // The stroke is saved here and put back at the end of the drawing.
    Stroke saved = painter.getGraphics().getStroke();
    painter.setColor(Color.gray);
    painter.setFont(Painter.DEFAULT_FONT);
    painter.setStroke(stroke);
    int y = lineBox.y + getOffsetY();
    int x0 = lineBox.x + (int) context.getXAt(getStartOffset());
    int x1 = x0 + (int) getWidth();
    // Example: x0 100, x1 300, label 80 gives a gap of 60, so the lines run 100 to 160 and 240 to
    // 300 and the label starts at 160.
    int gap = (int) Math.max(0, (x1 - x0 - labelWidth) / 2);
    boolean labelled = x1 - x0 > labelWidth;
    // Two parallel lines, the second 30 below the first; without a label, each spans the whole
    // mark.
    for (int line = 0; line < 2; line++) {
      int ly = y + line * 30;
      painter.drawLine(x0, ly, labelled ? x0 + gap : x1, ly);
      if (labelled) {
        painter.drawLine(x1 - gap, ly, x1, ly);
      }
    }
    if (labelled) {
      // The label's y is the first line's y plus a quarter of skip.
      painter.drawStringAt(label, x0 + gap, y + skip / 4);
    }
    painter.setStroke(saved);
  }
}
