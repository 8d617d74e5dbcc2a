package com.tf.write.text.xml.view5.view;

import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementUtil;
import com.tf.write.text.xml.view5.utils.ElementUtils;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Stroke;

/**
 * View for a break.
 * 
 */
public abstract class BreakView extends ElementView {

    /** {@link Stroke} for the break. */
    protected static final BasicStroke breakStroke = new BasicStroke(1, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_BEVEL,
                    10.0f, new float[] { 1.5F, 1.5F }, 0.0F);

    /**
     * Constructor.
     */
    protected BreakView(ViewContext viewContext, Element elem) {
	super(viewContext, elem);
    }

    /**
     * Paints the break.
     * 
     * @param painter
     *            The painter.
     * @param alloc
     *            The allocation area.
     * @param stroke
     *            The stroke to use.
     * @param label
     *            The label.
     * @param styleValue
     *            The width of the label.
     * @param skip
     *            The value used to place the label vertically.
     */
    protected void paintBreak(Painter painter, Rectangle alloc, Stroke stroke, String label, float styleValue, int skip) {
	// Break markers appear only on screen and are skipped while printing.
	if (painter.isPrinting() || !isVisible()) {
	    return;
	}
	// The caller's stroke is saved and restored at the end, so the dashed stroke does not leak
	// into later painting.
	Stroke now = painter.getGraphics().getStroke();
	int startY = alloc.y + getOffsetY();

	painter.setColor(Color.gray);
	painter.setFont(Painter.DEFAULT_FONT);
	painter.setStroke(stroke);

	float startX = alloc.x + context.getXAt(getStartOffset());
	float width = getWidth();
	float endX = startX + width;

	// A zero-width break still draws a short double marker of 100 units at its end.
	if (width == 0) {
	    painter.drawLine((int) endX, startY, (int) endX + 100, startY);
	    painter.drawLine((int) endX, startY + 30, (int) endX + 100,
	    		startY + 30);
	} else {
	    // When the label is at least as wide as the line, only the double line is drawn.
	    if (width <= styleValue) {
		// cannot draw the label
		painter.drawLine((int) startX, startY, (int) endX, startY);
		painter.drawLine((int) startX, startY + 30, (int) endX, startY + 30);
	    } else {
		// can draw the label
		float rest = width - styleValue;
		// The label sits centred, with rest split evenly; for example, width 500 and label 200
		// give 150-unit line segments on each side of the label.
		painter.drawLine((int) startX, startY, (int) startX + (int) (rest * 0.5), startY);
		painter.drawLine((int) startX, startY + 30, (int) startX + (int) (rest * 0.5), startY + 30);

		painter.drawStringAt(label, (int) (startX + rest * 0.5), startY
		        + (int) (skip * (1.0F / 4)));

		painter.drawLine((int) (startX + rest * 0.5 + styleValue), startY, (int) endX, startY);
		painter.drawLine((int) (startX + rest * 0.5 + styleValue), startY + 30, (int) endX, startY + 30);
	    }
	}
	painter.setStroke(now);
    }

    /**
     * Create a break view.
     * 
     * @param viewContext
     *            The view context.
     * @param elem
     *            The break element.
     * @return When the element is of continuous break, it returns
     *         {@link ContinuousBreakView}.
     */
    public static BreakView create(ViewContext viewContext, Element elem) {

	// The break type of the section the break ends. Any value other than 1, 2 or 3 falls back to
	// a next-page break.
	int type = ElementUtil.getSectionBreakType(ElementUtils.findAncestor(elem, ElementUtils.SECTION_TYPE).getAttributes());

	if (type == 1) {
	    return new ContinuousBreakView(viewContext, elem);
	} else if (type == 2) {
	    return new EvenPageBreakView(viewContext, elem);
	} else if (type == 3) {

	    return new SectionOddPageBreakView(viewContext, elem);
	} else {
	    return new SectionNextPageBreakView(viewContext, elem);
	}

    }

}
