package com.tf.write.text.xml.view5.view;

import com.tf.common.font.FontMetricsCache;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.view5.utils.FontMetricsUtil;
import com.tf.write.ui.Messages;

import java.awt.Rectangle;

/**
 * Odd page section break view.
 */
public class SectionOddPageBreakView extends BreakView {
  /** String for odd page section break. */
  private static final String oddPageBreakText =
    Messages.getString("IDMS_SECTION_ODDPAGE_BREAK_STRING");

  /** Length of odd page section break text. */
  private static final float oddPageBreakTextWidth =
    FontMetricsUtil.getStringWidth(
      FontMetricsCache.getFontMetrics(Painter.DEFAULT_FONT),
      oddPageBreakText);

  /**
   * Create the section break view.
   */
  protected SectionOddPageBreakView(ViewContext container,
      Element root_element) {
    // All drawing is done by the label below; construction only passes arguments to BreakView.
    super(container, root_element);
  }

  /**
   * {@inheritDoc}
   */
  public void paintLabel(Painter gr, Rectangle alloc) {
    // The stored width belongs to the default font, so the label must be drawn in that font for
    // the layout to stay consistent.
    paintBreak(gr, alloc, breakStroke, oddPageBreakText, oddPageBreakTextWidth,
      DEFAULT_FLAGS);
  }
}
