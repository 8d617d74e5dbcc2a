package com.tf.write.text.xml.view5.view;

import com.tf.write.text.xml.Bias;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementUtil;
import com.tf.write.text.xml.PropertyTable;
import com.tf.write.text.xml.XmlException;
import com.tf.write.text.xml.view5.format.TabStopLayout;
import com.tf.write.ui.control.ruler.TabStop;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Shape;

public class TabRunView extends LayoutItem {
	float cachedWidth = -1;

	/**
	 * Creates a new TabRunView.
	 */
	public TabRunView(ViewContext view, Element elem) {
		super(view, elem);
	}

	/**
	 * Returns the width of the run, computed once and cached.
	 */
	public float getWidth() {
		// The width is computed once and then never recalculated, so a layout change after the
		// first call does not update it.
		if (cachedWidth >= 0) {
			return cachedWidth;
		}

		float yAxisHit = view.getXAt(getStartOffset());
		// The tab counts as the first item when its line view sits at horizontal offset 0.
		boolean isTabFirst = (view.getOffset(0) == 0);
		boolean isTabLast = ViewContext.isFirstOfBlock(element, view.getStartOffset());

		// The tab width depends on the tab's start x within the line and on the available width of
		// the line.
		cachedWidth = TabStopLayout.computeTabWidth(element, getStartOffset(), isTabLast, isTabFirst, (int) yAxisHit, view.getAvailableWidth(), 0f, view.formatInfo, null);

		return cachedWidth;
	}

	/**
	 * Returns the shape of the given position in this run.
	 * 
	 * @param pos
	 *            the position in the model &gt;= 0
	 * @param alloc
	 *            the allocated region where this View is to be rendered.
	 * @param b
	 *            the bias towards the previous character (Bias.backward) or the
	 *            next character (Bias.forward)
	 * @return the shape of the position
	 * @throws XmlException
	 *             if <code>pos</code> is not a valid offset in the model which
	 *             this view represents
	 */
	public Shape getShape(int pos, Rectangle alloc, Bias b, boolean hasSelectedContent) throws XmlException {
		Rectangle r = new Rectangle();
		r.y = alloc.y;

		float span = getWidth();
		r.x = (int) view.getXAt(getStartOffset());
		// A zero-width caret rectangle is placed at the tab's start, or at its end when the
		// position is the end offset.
		if (pos == getEndOffset()) {
			r.x += span;
		}
		r.width = 0;
		r.height = view.getSize(1);
		return r;
	}

	/**
	 * Renders the view via a painter at co-ordinates as specified by the bounds
	 */
	public void paint(Painter painter, Rectangle bounds) {
		int y = bounds.y + getBaseline();

		float span = getWidth();
		float xAxisHit = bounds.x + view.getXAt(getStartOffset());
		float endX = xAxisHit + span;

		TabStop leaderNum = TabStopLayout.findTabStop(element, (int) view.getXAt(getStartOffset()));
		// Ascent and descent are scaled by 15 before they are passed to drawLeader.
		painter.drawLeader((int) xAxisHit, y, (int) span, fontMetrics.getAscent() * 15, fontMetrics.getDescent() * 15, leaderNum, element.getAttributes());

		// The tab may have leader and underline at the same time.
		if (ElementUtil.isUnderlined(element.getAttributes())) {
			paintUnderline(painter, bounds, (int) xAxisHit, (int) endX);
		} else if (ElementUtil.isDoubleUnderlined(element.getAttributes())) {
			paintDoubleUnderline(painter, bounds, (int) xAxisHit, (int) endX);
		}
	}

	/**
	 * Returns the position offset when the point at the specified coordinates
	 * is hit: the start offset if the point lies in the first half of the tab,
	 * otherwise the end offset.
	 * 
	 * @param x
	 *            the x coordinate in the viewport
	 * @param y
	 *            the y coordinate in the viewport
	 * @param alloc
	 *            the bounds of the line holding this run
	 * @param biasRet
	 *            the bias array provided from the caller
	 * 
	 * @return the offset within the document to associate with the given point
	 */
	public int getPositionAt(float x, float y, Rectangle alloc, Bias[] biasRet) {
		float span = getWidth();
		float startX = view.getXAt(getStartOffset());
		// A point to the left of the tab's midpoint maps to the start offset. For example, with
		// start 100 and width 40, x equal to 119 gives the start and x equal to 120 gives the end.
		if ((startX + span / 2) > x) {
			return getStartOffset();
		} else {
			return getEndOffset();
		}
	}

	/**
	 * Paints the leader line of this tab element, if it has one.
	 * 
	 * @param painter
	 *            The Painter instance for painting.
	 * @param alloc
	 *            The Rectangle object for allocated space.
	 */
	public void paintSelection(Painter painter, Rectangle alloc) {
		PropertyTable attr = element.getAttributes();
		// Nothing is drawn unless the tab has a leader.
		if (!ElementUtil.hasLeader(attr)) {
			return;
		}

		int tabStart = getStartOffset();
		int tabEnd = getEndOffset();

		int leaderValue = ElementUtil.getLeaderStyle(attr);
		Color leaderColor = ElementUtil.getLeaderColor(attr);
		
		int y = alloc.y + (int)view.getYOf(this);
		float xHit = alloc.x + view.getXAt(tabStart);
		float span = view.getSpanHeight(this);

		int xWidth = (int)getWidth();

		// draw the leader
		painter.setColor(leaderColor);
		// The leader is drawn with its own color and style across the full tab width.
		painter.drawLineStyled(leaderValue, (int) xHit, y, xWidth, span);
	}

	public String getText() {
		return "\t";
	}
}
