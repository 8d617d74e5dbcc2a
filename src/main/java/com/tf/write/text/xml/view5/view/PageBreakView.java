/*
 * Paints a page break mark, a dashed line with a localized label, by handing ElementView's shared
 * drawBreakLine helper a stroke, label and label width fixed once as static constants.
 */
package com.tf.write.text.xml.view5.view;

import com.tf.common.font.FontUtil;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.view5.utils.FontMetricsUtil;
import com.tf.write.ui.WriteResources2;

import java.awt.BasicStroke;
import java.awt.Rectangle;

public class PageBreakView extends ElementView {

    /**
     * The label we show.
     */
    private static final String PAGE_BREAK_LABEL = WriteResources2.getString("IDMS_PAGE_BREAK_STRING");
    /**
     * Dash pattern of 1.5 units drawn then 1.5 skipped, so the dashes sit closer together than the
     * 1.5/4.5 pattern of the column break.
     */
    private static final BasicStroke BREAK_STROKE = new BasicStroke(1f, BasicStroke.CAP_SQUARE,
            BasicStroke.JOIN_BEVEL, 10f, new float[] { 1.5F, 1.5F }, 0f);
    /**
     * Measured once at class load with the painter's default font rather than on each paint.
     */
    private static final float LABEL_WIDTH = FontMetricsUtil.getStringWidth(FontUtil.resolve(Painter.DEFAULT_FONT), PAGE_BREAK_LABEL);

    /**
     * Creates a PageBreakView.
     * 
     * @param documentView ViewContext
     * @param element Element
     */
    public PageBreakView(ViewContext documentView, Element element) {
        super(documentView, element);
    }

    @Override
    public void paintBreak(Painter painter, Rectangle bounds) {
        // All drawing is left to the shared helper, using the default alignment.
        drawBreakLine(painter, bounds, BREAK_STROKE, PAGE_BREAK_LABEL, LABEL_WIDTH, DEFAULT_ALIGNMENT);
    }
}
