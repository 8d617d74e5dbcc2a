/*
 * Draws the continuous section break marker by giving BreakView.paintBreak the shared dotted
 * stroke, a localized label and that label's width, which is measured once in the default painter
 * font when the class loads. BreakView.create picks this view when the section break type is 1.
 */
package com.tf.write.text.xml.view5.view;

import com.tf.common.font.FontUtil;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.view5.utils.FontMetricsUtil;
import com.tf.write.ui.WriteResources2;

import java.awt.Rectangle;

/**
 * View for a continuous break.
 * 
 */
public class ContinuousBreakView extends BreakView {

    /** The label for break. */
    private static final String breakLabel = WriteResources2.getString("IDMS_SECTION_CONTINUOUS_BREAK_STRING");
    /** The width of the label. */
    private static final float breakLabelWidth = FontMetricsUtil.getStringWidth(FontUtil.getFontMetrics(
                    Painter.DEFAULT_FONT), breakLabel);

    /**
     * Constructor.
     */
    protected ContinuousBreakView(ViewContext viewContext, Element elem) {
	super(viewContext, elem);
    }

    /**
     * {@inheritDoc}
     */
    public void paint(Painter painter, Rectangle alloc) {
	// The label is drawn only when the view is wider than breakLabelWidth.
	paintBreak(painter, alloc, breakStroke, breakLabel, breakLabelWidth, POS_END);
    }

}
