package com.tf.write.text.xml.view5.view;

import com.tf.common.font.FontMetricsCache;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.view5.utils.FontMetricsUtil;
import com.tf.write.ui.Messages;

import java.awt.Rectangle;

/**
 * Next Page Section Break View.
 */
public class SectionNextPageBreakView extends BreakView {
  /** String for next page section break. */
  private static final String nextPageBreakText =
    Messages.getString("IDMS_SECTION_NEXTPAGE_BREAK_STRING");

  /** Length of next page section break text. */
  private static final float nextPageBreakTextWidth =
    FontMetricsUtil.getStringWidth(
      FontMetricsCache.getFontMetrics(Painter.DEFAULT_FONT),
      nextPageBreakText);

  /**
   * Create the section break view.
   */
  protected SectionNextPageBreakView(ViewContext container,
      Element root_element) {
    // All drawing is done by the label below; construction only passes arguments to BreakView.
    super(container, root_element);
  }

  /**
   * {@inheritDoc}
   */
  public void paintLabel(Painter gr, Rectangle alloc) {
    // The text width is measured once with the default font, so the label must be painted with
    // Painter.DEFAULT_FONT to keep it centred or clipped correctly.
    paintBreak(gr, alloc, breakStroke, nextPageBreakText, nextPageBreakTextWidth,
      DEFAULT_FLAGS);
  }
}
