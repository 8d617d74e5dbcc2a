package com.tf.write.text.xml.view5.view;

import com.tf.write.debug.DebugFlags;
import com.tf.write.text.xml.BorderFormat;
import com.tf.write.text.xml.Bias;
import com.tf.write.text.xml.CellRange;
import com.tf.write.text.xml.ColumnWidths;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.ElementRun;
import com.tf.write.text.xml.ElementHolder;
import com.tf.write.text.xml.BorderStyle;
import com.tf.write.text.xml.LayoutSettings;
import com.tf.write.text.xml.MeasureValue;
import com.tf.write.text.xml.XmlException;
import com.tf.write.text.xml.view5.ElementFormatInfo;
import com.tf.write.text.xml.view5.format.CellFormatter;
import com.tf.write.text.xml.view5.layout.Layout;
import com.tf.write.text.xml.view5.layout.LineLayout;
import com.tf.write.text.xml.view5.layout.LineLayout2;
import com.tf.write.text.xml.view5.layout.RowLayout;
import com.tf.write.text.xml.view5.layout.TableLayout;
import com.tf.write.text.xml.view5.utils.ElementUtils;
import com.tf.write.text.xml.view5.utils.UnitConverter;

import java.awt.Rectangle;
import java.awt.Shape;
import java.util.ArrayList;

/**
 * A higher level of views on TableView.
 * 
 */
public class TableGroupView extends BaseView {

	/** A trailing row-end view */
	private ChildView trailingView = null;

	/** A min offset of the group */
	private int minOffset = Integer.MAX_VALUE;
	/** A max extent of the group */
	private int maxExtent = -1;

	/**
	 * Constructs a table group view.
	 * 
	 * @param layout a layout
	 * @param info an format information object
	 */
	public TableGroupView(Layout layout, ElementFormatInfo info) {
		super(layout, info);
		// The layout must be a RowLayout; its owner, when present, becomes a trailing row-end view
		// that is painted, searched and navigated after the cells.
		LineLayout rl = ((RowLayout) layout).getOwner();
		if (rl != null) {
			trailingView = createChildView(rl, info);
			trailingView.setParent(this);
		}
	}

	/**
	 * Returns a leading offset of this view.
	 * 
	 * @return a leading offset of this view
	 */
	protected int getLeadingOffset() {
		return 0;
	}

	/**
	 * Checks if there's any child which has the identifier.
	 * 
	 * @param id an identifier
	 * @return a boolean
	 */
	protected boolean containsId(int id) {
		ChildView cv = null;
		for (int interval = 0; interval < getChildCount(); interval++) {
			cv = getChild(interval);
			if (cv.containsId(id)) {
				return true;
			}
		}
		if (trailingView != null && trailingView.containsId(id)) {
			return true;
		}
		return false;
	}

	/**
	 * Returns a maximum extent of this view.
	 * 
	 * @return a maximum extent of this view
	 */
	public int getEndOffset() {
		// The end offset is computed once and cached; -1 marks it as not yet computed, so later
		// changes to the children are not picked up.
		if (maxExtent > -1) {
			return maxExtent;
		}
		ChildView cv = null;
		for (int interval = 0; interval < getChildCount(); interval++) {
			cv = getChild(interval);
			// Children reporting 0..0, such as placeholders, are skipped so they cannot pull the
			// range toward zero.
			if (cv.getStartOffset() != 0 || cv.getEndOffset() != 0) {
				maxExtent = Math.max(cv.getEndOffset(), maxExtent);
			}
		}
		// The trailing view extends the end but never lowers the start.
		if (trailingView != null) {
			maxExtent = Math.max(trailingView.getEndOffset(), maxExtent);
		}
		return maxExtent;
	}

	/**
	 * Returns a minimum offset of this view.
	 * 
	 * @return a minimum offset of this view
	 */
	public int getStartOffset() {
		// Integer.MAX_VALUE marks the start as not yet computed; with no child having a nonzero
		// range it stays MAX_VALUE and is recomputed each call.
		if (minOffset < Integer.MAX_VALUE) {
			return minOffset;
		}
		ChildView cv = null;
		for (int interval = 0; interval < getChildCount(); interval++) {
			cv = getChild(interval);
			if (cv.getStartOffset() != 0 || cv.getEndOffset() != 0) {
				minOffset = Math.min(cv.getStartOffset(), minOffset);
			}
		}
		return minOffset;
	}

	/**
	 * Paints this view.
	 * 
	 * @param g a painter
	 * @param a a shape
	 */
	public void paint(Painter g, Shape a) {
		Rectangle r = a instanceof Rectangle ? (Rectangle) a : a.getBounds();
		BorderedRowView rv = null;
		BorderStyle bs = null;
		Element e = null;
		int count = getChildCount();
		int sx = r.x;
		int sy = r.y;
		Rectangle clipSave = g.getClipRect();
		for (int interval = 0; interval < count; interval++) {
			// Every child must be a BorderedRowView or this cast fails.
			rv = (BorderedRowView) getChild(interval);
			tempRect.x = sx + rv.getOffset(0);
			tempRect.y = sy + rv.getOffset(1);
			tempRect.width = rv.getSize(0);
			tempRect.height = rv.getSize(1);
			
			e = rv.getElement();
			if (e.getAttributes().hasAttribute(ElementProperties.TC_SHD)) {
				bs = (BorderStyle) e.getAttributes().getAttribute(ElementProperties.TC_SHD);
				// The grandparent of the child element holds the previous border style; an equal
				// style is not painted again, so adjacent bordered groups share one border.
				Element p = e.getParent().getParent();
				if (p.getAttributes().hasAttribute(ElementProperties.PREVIOUS_BORDER_STYLE_KEY)) {
					BorderStyle obs = (BorderStyle) p.getAttributes()
							.getAttribute(ElementProperties.PREVIOUS_BORDER_STYLE_KEY);
					if (bs.equals(obs)) {
						bs = null;
					}
				}
				if (bs != null) {
					int listFlag = ElementProperties.getCellSpacing(p.getAttributes()).value;
					// With no cell spacing the shading is stretched up to the top of the row, then
					// the rectangle is restored before the cell is painted.
					if (listFlag == 0) {
						tempRect.y = sy;
						tempRect.height += rv.getOffset(1);
					}
					BorderPainter.paintBorder(g, tempRect, bs);
					if (listFlag == 0) {
						tempRect.y = sy + rv.getOffset(1);
						tempRect.height = rv.getSize(1);
					}
				}
			}

			// A null clip paints all children; otherwise children outside the clip are skipped.
			if ((clipSave == null) || tempRect.intersects(clipSave)) {
				paintChild(g, tempRect, interval);
			}
		}
		if (trailingView != null) {
			trailingView.paint(g, r);
		}
	}

	/**
	 * Paints the border at given location.
	 * 
	 * @param g a painter
	 * @param r a rectangle
	 * @param bs a border style
	 * @param paintTop a flag of painting a top border
	 * @param paintBottom a flag of painting a bottom border
	 */
	protected void paintBorder(Painter g, Rectangle r, BorderStyle bs, boolean paintTop, boolean paintBottom) {
		TableLayout ll = (TableLayout) ((TableView) getParent()).getLayout();
		int margin = ll.getMargin();

		tempRect.x = r.x;
		// The top is raised by a full margin when a top border is painted, else by half, plus 20
		// more when any margin exists; with margin 40 and paintTop that is y - 60.
		tempRect.y = r.y - (paintTop ? margin : margin / 2) - (margin > 0 ? 20 : 0);
		// 105 is taken off the width when a trailing row-end view occupies the right edge.
		tempRect.width = r.width - (trailingView != null ? 105 : 0);
		tempRect.height = r.height + margin
				+ (paintTop ? margin / 2 : 0)
				+ (paintBottom ? margin / 2 : 0)
				+ (margin > 0 ? 20 : 0);
		
		BorderPainter.paintBorder(g, tempRect, bs);
	}
	/**
	 * Paints the frame/border at given location.
	 * 
	 * @param g a painter
	 * @param r a rectangle
	 * @param margin a margin
	 * @param top a top border, may be null
	 * @param bottom a bottom border, may be null
	 * @param left a left border
	 * @param right a right border
	 */
	public void paintFrame(Painter g, Rectangle r, int margin, BorderFormat top,
			BorderFormat bottom, BorderFormat left, BorderFormat right) {
		BorderedRowView rv = null;
		int count = getChildCount();

		int sx = r.x;
		// This must match the vertical start used in paintBorder so frame lines meet the border
		// fill.
		int sy = r.y - (top != null ? margin : margin / 2);
		int width = r.width - (trailingView != null ? 105 : 0);
		int height = r.height + margin
				+ (top != null ? margin / 2 : 0)
				+ (bottom != null ? margin / 2 : 0);
		
		if (top != null) {
			int bw = UnitConverter.atLeastOnePixel(top.borderWidth, g.getScale());
			TableView.drawLine(g, top, sx, sy, width, bw);
		}
		if (bottom != null) {
			int bw = UnitConverter.atLeastOnePixel(bottom.borderWidth, g.getScale());
			// The bottom line is drawn inside the frame: its top sits bw above the frame bottom.
			sy = r.y - (top != null ? margin : margin / 2) + height - bw;
			TableView.drawLine(g, bottom, sx, sy, width, bw);
		}
		
		// The left and right borders are required; only top and bottom may be null.
		int bw = UnitConverter.atLeastOnePixel(left.borderWidth, g.getScale());
		sy = r.y - (top != null ? margin : margin / 2);
		// The left line is drawn just outside the frame at sx - bw, and the right line starts at
		// sx + width.
		TableView.drawLine(g, left, sx - bw, sy, bw, height);
		bw = UnitConverter.atLeastOnePixel(right.borderWidth, g.getScale());
		TableView.drawLine(g, right, sx + width, sy, bw, height);	
		
		Rectangle clipSave = g.getClipRect();
		for (int interval = 0; interval < count; interval++) {
			rv = (BorderedRowView) getChild(interval);
			tempRect.x = r.x + rv.getOffset(0);
			tempRect.y = r.y + rv.getOffset(1);
			tempRect.width = rv.getSize(0);
			tempRect.height = rv.getSize(1);
			
			if ((clipSave == null) || tempRect.intersects(clipSave)) {
				rv.paintCellBorders(g, tempRect);
			}
		}
	}

	/**
	 * Returns a row height.
	 * 
	 * @return a row height
	 */
	public int getRowHeight() {
		BorderedRowView rv_0 = (BorderedRowView) getChild(0);
		// Adds the first child's vertical offset and its left and right insets; the group needs at
		// least one child.
		return rv_0.getOffset(1) + rv_0.getLeftInset() + rv_0.getRightInset();
	}

	/**
	 * Returns a content width / graphics width from the layout of the view.
	 * 
	 * @return a content width
	 */
	public int getContentWidth() {
		RowLayout rl = (RowLayout) getLayout();
		// The content width is whatever the row layout reports as its index.
		return rl.getIndex();
	}

	/**
	 * Returns a half line gap;
	 */
	private int getHalfMargin() {
		// Half of the parent line layout's margin; hit testing widens each cell by this on both
		// sides to cover the gap between cells.
		final int margin = ((TableLayout) getParent().getLayout()).getMargin() / 2;
		return margin;
	}

	/**
	 * Returns a scaled margin value.
	 * 
	 * @param margin a margin
	 * @return a scaled margin
	 */
	private int scaleByMargin(int margin) {
		return UnitConverter.toPointsScaled(margin, getDocumentView().getZoom());
	}

	/**
	 * Returns an element run view at given location.
	 * 
	 * @param x an X position
	 * @param y a Y position
	 * @param a a shape
	 * @param bias a return arguement
	 * @return an element run view
	 */
	protected ElementRun getViewAtPoint(float x, float y, Shape a, Bias[] bias) {

		// A point is within which child view.
		BorderedRowView cv = null;
		Rectangle r = a.getBounds();
		// a nearest y, in an extreme case where outside of all children
		int nearestY = Integer.MAX_VALUE;
		// Same geometry as getHitCode; the two must stay in step so the hit code matches the
		// returned run.
		int margin = getHalfMargin();

		for (int interval = 0; interval < getChildCount(); interval++) {
			cv = (BorderedRowView) getChild(interval);
			int lx = r.x + cv.getOffset(0) - margin; // include a cell gap
			int rx = lx + cv.getSize(0) + 2 * margin; // include a cell gap
			if (lx <= x && x <= rx) {
				// Found a child
				int dy = r.y + cv.getOffset(1) + cv.getSize(1) + margin; // include a cell gap
				nearestY = Math.min(nearestY, dy);
				// Children are scanned in order and the scan stops at the first matching column
				// whose bottom is above y.
				if (y <= dy) {
					// Found a row
					if (y < r.y + getRowHeight() || y < r.y + scaleByMargin(4)) {
						// the top or left border
						return new ElementHolder(cv.getElement(), ElementRun.TYPE_DIVIDER);
					}
					else {
						// inner view
						int lBorderX = lx + margin + cv.getBottomInset() + cv.getTopInset();
						if (x < lBorderX) {
							ElementRun er = new ElementRun(cv.getElement(), ElementRun.TYPE_CELL_START);
							CellRange range = new CellRange();
							try {
								range.start = getDocumentView().getModel().createPosition(cv.getElement().getStartOffset());
								range.end = getDocumentView().getModel().createPosition(cv.getElement().getEndOffset());
							}
							catch (XmlException e) {
								// If the origin lookup fails the run is still returned, with
								// whatever range values were set.
								e.printStackTrace();
							}
							er.setCellRange(range);
							return er;
						}
						else if (x > rx - scaleByMargin(4)) {
							return new ElementRun(cv.getElement(), ElementRun.TYPE_CELL_END);
						}
						else {
							tempRect.x = r.x + cv.getOffset(0);
							tempRect.y = r.y + cv.getOffset(1);
							tempRect.width = cv.getSize(0);
							tempRect.height = cv.getSize(1);
							return cv.getHitResult(x, y, tempRect, bias);
						}
					}
				}
				else {
					// Below this child
					break;
				}
			}
		}

		// nearestY stays MAX_VALUE when no child column matched, so a point beside the row is
		// still classified by its x alone.
		if (y < nearestY) {
			// Left outside of the row
			if (x < r.x - scaleByMargin(3)) {
				ElementRun er = null;

				RowLayout layout = (RowLayout) getLayout();
				Element ce = layout.getElement().getChild(0);
				er = new ElementRun(ce, ElementRun.TYPE_LEFT_OUTSIDE);
				return er;
			}
			else if (x < r.x) // Near left inside
			{
				ElementRun er = null;
				RowLayout layout = (RowLayout) getLayout();
				Element ce = layout.getElement().getChild(0);
				er = new ElementRun(ce, ElementRun.TYPE_LEFT_INSIDE);
				return er;
			}
			else if (r.x + r.width - 105 < x) {
				ElementRun er = null;
				RowLayout layout = (RowLayout) getLayout();
				Element ce = layout.getElement().getChild(0);
				er = new ElementRun(ce, ElementRun.TYPE_RIGHT_OUTSIDE);
				return er;
			}
		}
		return null;
	}

	/**
	 * Returns a hit code at given location.
	 * 
	 * @param x an X position
	 * @param y a Y position
	 * @param a a shape
	 * @return a hit code
	 */
	protected int getHitCode(float x, float y, Shape a) {

		// A point is within which child view.
		BorderedRowView cv = null;
		Rectangle r = a instanceof Rectangle ? (Rectangle) a : a.getBounds();
		// a nearest y, in an extreme case where outside of all children
		int nearestY = Integer.MAX_VALUE;
		int margin = getHalfMargin();

		for (int interval = 0; interval < getChildCount(); interval++) {
			cv = (BorderedRowView) getChild(interval);
			int lx = r.x + cv.getOffset(0) - margin; // include a cell gap
			int rx = lx + cv.getSize(0) + 2 * margin; // include a cell gap
			if (lx <= x && x <= rx) {
				// Found a child
				int dy = r.y + cv.getOffset(1) + cv.getSize(1) + margin; // include a cell gap
				nearestY = Math.min(nearestY, dy);
				if (y <= dy) {
					// Found a row
					if (y < r.y + getRowHeight() || y < r.y + scaleByMargin(4)) {
						// the top or left border
						return 9;
					}
					else {
						// inner view
						int lBorderX = lx + margin + cv.getBottomInset() + cv.getTopInset();
						if (x < lBorderX) {
							return 8;
						}
						else if (x > rx - scaleByMargin(4)) {
							return 10;
						}
						else {
							tempRect.x = r.x + cv.getOffset(0);
							tempRect.y = r.y + cv.getOffset(1);
							tempRect.width = cv.getSize(0);
							tempRect.height = cv.getSize(1);
							return cv.getHitOffset(x, y, tempRect);
						}
					}
				}
				else {
					// Below this child
					break;
				}
			}
		}
		// The codes here mirror the outside cases of getViewAtPoint: 4 left outside, 10 near left
		// inside, 0 right outside, -1 no hit.
		if (y < nearestY) {
			// Left outside of the row
			if (x < r.x - scaleByMargin(3)) {
				return 4;
			}
			else if (x < r.x) {
				return 10;
			}
			else if (r.x + r.width - 105 < x) {
				return 0;
			}
		}
		return -1;
	}

	/**
	 * Returns a hit index at given location.
	 * 
	 * @param x an X position
	 * @param y a Y position
	 * @param a a shape
	 * @param bias a return arguement
	 * @param side an output parameter for painting an insertion point
	 * @return a hit index
	 */
	public int getHitIndex(float x, float y, Shape a, Bias[] bias, int side) {
		// a shape of this child
		Rectangle r = getInnerBounds(a);

		// the view of at-threshold child
		ChildView cv = findChildAt((int) x, (int) y, r);
		if (cv != null) {
			return cv.getHitIndex(x, y, r, bias, side);
		}

		return -1;
	}

	/**
	 * Finds a child view at given location.
	 * 
	 * @param x an X position
	 * @param y a Y position
	 * @param r an outer rectangle
	 * @return a child view
	 */
	protected ChildView findChildAt(int x, int y, Rectangle r) {
		int margin = getHalfMargin();
		ChildView cv = null;
		for (int interval = 0; interval < getChildCount(); interval++) {
			cv = getChild(interval);
			int lx = cv.getOffset(0) - margin;
			int rx = lx + cv.getSize(0) + 2 * margin; // include a cell gap
			// Child offsets are relative to r. The first child whose right edge reaches x is
			// chosen; if y is below it the result is null.
			if (x <= r.x + rx) {
				int dy = cv.getOffset(1) + cv.getSize(1) + margin;
				if (y <= r.y + dy) {
					setChildBounds(interval, (Shape) r);
					return cv;
				}
				else {
					return null;
				}
			}
		}
		// Past the last child the trailing view is used, or else the last child; this needs at
		// least one child.
		return trailingView == null ? getChild(getChildCount() - 1) : trailingView;
	}

	/**
	 * Returns the shape at given offset.
	 * 
	 * @param offset an offset
	 * @param a a shape
	 * @param bias a return arguement
	 * @param temp a temp parameter
	 * @return a shape at given offset
	 * @throws XmlException if the offset is someway invalid
	 */
	public Shape getShape(int offset, Shape a, Bias bias, boolean temp) throws XmlException {
		// No cell holds the trailing view's start, nor its end, where the range of a selected row-end
		// mark ends, so the trailing view gives their shapes.
		if (trailingView != null && (offset == trailingView.getStartOffset() || offset == trailingView.getEndOffset())) {
			return trailingView.getShape(offset, a, bias, temp);
		}
		return super.getShape(offset, a, bias, temp);
	}

	/**
	 * Returns the next focus id in the view tree.
	 * 
	 * @param offset a story offset
	 * @param a a shape
	 * @param bias a return arguement
	 * @param dir a direction of travel
	 * @param viewTypeMask a search control flag
	 * @return the next focus id
	 */
	public int getNextFocusId(int offset, Rectangle a, Bias bias, int[] dir, int viewTypeMask) {
		// MIN_VALUE means there is no further focus id inside this group.
		if (trailingView != null && offset == trailingView.getStartOffset()) {
			return Integer.MIN_VALUE;
		}
		int index = findChildIndex(offset);
		if (index > -1) {
			ChildView cv = getChild(index);
			tempRect.x = a.x + cv.getOffset(0);
			tempRect.y = a.y + cv.getOffset(1);
			tempRect.width = cv.getSize(0);
			tempRect.height = cv.getSize(1);
			return cv.getNextFocusId(offset, tempRect, bias, dir, viewTypeMask);
		}
		else {
			return offset;
		}
	}

	/**
	 * Returns the previous focus id in the view tree.
	 * 
	 * @param offset a story offset
	 * @param a a shape
	 * @param bias a return arguement
	 * @param dir a direction of travel
	 * @param viewTypeMask a search control flag
	 * @return the previous focus id
	 */
	public int getPrevFocusId(int offset, Rectangle a, Bias bias, int[] dir, int viewTypeMask) {
		if (trailingView != null && offset == trailingView.getStartOffset()) {
			// From the row end, moving back goes to the start of the last child of the row element
			// that follows in the parent element.
			Element lv = ((RowLayout) getLayout()).getElement().getParent();
			int lvIndex = lv.getChildStart(offset);
			if (lvIndex < lv.getChildCount() - 1) {
				Element rowEle = lv.getChild(lvIndex + 1);
				int last = rowEle.getChild(rowEle.getChildCount() - 1).getStartOffset();
				return last;
			}
			else {
				return Integer.MIN_VALUE;
			}
		}
		int index = findChildIndex(offset);
		if (index > -1) {
			ChildView cv = getChild(index);
			tempRect.x = a.x + cv.getOffset(0);
			tempRect.y = a.y + cv.getOffset(1);
			tempRect.width = cv.getSize(0);
			tempRect.height = cv.getSize(1);
			return cv.getPrevFocusId(offset, tempRect, bias, dir, viewTypeMask);
		}
		else {
			return offset;
		}
	}

	/**
	 * Returns the last focus id at given position in this row of view.
	 * 
	 * @param x a target x position
	 * @param a a shape
	 * @param bias a return arguement
	 * @param dir a direction of travel
	 * @param viewTypeMask a search control flag
	 * @return the last focus id at given position in this row view
	 */
	public int getLastFocusIdAt(int x, Rectangle a, Bias bias, int[] dir, int viewTypeMask) {
		int margin = getHalfMargin();
		ChildView cv = null;

		for (int interval = 0; interval < getChildCount(); interval++) {
			cv = getChild(interval);
			int lx = cv.getOffset(0) - margin;
			int rx = lx + cv.getSize(0) + 2 * margin; // include a cell gap
			if (x <= a.x + rx) {
				tempRect.x = a.x + cv.getOffset(0);
				tempRect.y = a.y + cv.getOffset(1);
				tempRect.width = cv.getSize(0);
				tempRect.height = cv.getSize(1);
				return cv.getLastFocusIdAt(x, tempRect, bias, dir, viewTypeMask);
			}
		}

		if (trailingView != null) {
			tempRect.x = a.x + trailingView.getOffset(0);
			tempRect.y = a.y + trailingView.getOffset(1);
			tempRect.width = trailingView.getSize(0);
			tempRect.height = trailingView.getSize(1);
			return trailingView.getLastFocusIdAt(x, tempRect, bias, dir, viewTypeMask);
		}
		else {
			return getEndOffset();
		}
	}

	/**
	 * Returns the first focus id at given position in this row of view.
	 * 
	 * @param x a target x position
	 * @param a a shape
	 * @param bias a return arguement
	 * @param dir a direction of travel
	 * @param viewTypeMask a search control flag
	 * @return the first focus id at given position in this row view
	 */
	public int getFirstFocusIdAt(int x, Rectangle a, Bias bias, int[] dir, int viewTypeMask) {
		int margin = getHalfMargin();
		ChildView cv = null;

		for (int interval = 0; interval < getChildCount(); interval++) {
			cv = getChild(interval);
			int lx = cv.getOffset(0) - margin;
			int rx = lx + cv.getSize(0) + 2 * margin; // include a cell gap
			if (x <= a.x + rx) {
				tempRect.x = a.x + cv.getOffset(0);
				tempRect.y = a.y + cv.getOffset(1);
				tempRect.width = cv.getSize(0);
				tempRect.height = cv.getSize(1);
				return cv.getFirstFocusIdAt(x, tempRect, bias, dir, viewTypeMask);
			}
		}

		if (trailingView != null) {
			tempRect.x = a.x + trailingView.getOffset(0);
			tempRect.y = a.y + trailingView.getOffset(1);
			tempRect.width = trailingView.getSize(0);
			tempRect.height = trailingView.getSize(1);
			return trailingView.getFirstFocusIdAt(x, tempRect, bias, dir, viewTypeMask);
		}
		else {
			return Integer.MIN_VALUE;
		}
	}

	/**
	 * Returns the previous id in the view tree.
	 * 
	 * @param offset a story offset
	 * @param bias a return arguement
	 * @param dir a direction of travel
	 * @param viewTypeMask a search control flag
	 * @return the previous id in the view tree
	 */
	public int getPrevId(int offset, Bias bias, int[] dir, int viewTypeMask) {
		if (trailingView != null && offset == trailingView.getStartOffset()) {
			return Integer.MIN_VALUE;
		}
		// Once the cells run out, moving back lands on the trailing view's start.
		int prev = super.getPrevId(offset, bias, dir, viewTypeMask);
		if (prev == Integer.MIN_VALUE && trailingView != null) {
			return trailingView.getStartOffset();
		}
		return prev;
	}

	/**
	 * Returns the next id in the view tree.
	 * 
	 * @param offset a story offset
	 * @param bias a return arguement
	 * @param dir a direction of travel
	 * @param viewTypeMask a search control flag
	 * @return the next id in the view tree
	 */
	public int getNextId(int offset, Bias bias, int[] dir, int viewTypeMask) {
		if (trailingView != null && offset == trailingView.getStartOffset()) {
			// Moving forward from the row end yields the group's last id from the base class.
			return super.getLastIdAny(-1, dir, viewTypeMask);
		}
		return super.getNextId(offset, bias, dir, viewTypeMask);
	}

	/**
	 * Returns the last id of this view; the start of the trailing view if there is one.
	 * 
	 * @param offset an offset position in this view tree.
	 * @param slots a direction of travel
	 * @param viewTypeMask a control flag for the search.
	 */
	public int getLastIdAny(int offset, int[] slots, int viewTypeMask) {
		if (trailingView != null) {
			return trailingView.getStartOffset();
		}
		else {
			return super.getLastIdAny(offset, slots, viewTypeMask);
		}
	}

	/**
	 * Returns a slots info ie, left x, width and right x.
	 * 
	 * @param offset a story offset
	 * @param dir a direction of travel
	 * @return a slots info
	 */
	protected int[] getSlotsInfo(int offset, int dir) {
		return null;
	}

	/**
	 * Fills a layout position of the view.
	 * 
	 * @param startOffset a start offset
	 * @param startY a start y position
	 * @param endOffset an end offset
	 * @param s a layout settings
	 */
	public LayoutSettings fillPosition(int startOffset, int startY, int endOffset, LayoutSettings s) {
		int index = findChildIndex(startOffset);
		if (index >= 0) {
			ChildView cv = getChild(index);
			cv.fillPosition(startOffset, startY + cv.getOffset(1), endOffset, s);
		}
		return s;
	}

	/**
	 * Computes the slots.
	 * 
	 * @param startOffset a start story offset
	 * @param wholeWidth a parent width
	 * @param table a table element
	 * @param widths maximum widths in each column
	 * @param borderThickness maximum borders in each column
	 * @param wholeWidth2 a margin
	 * @return a slots
	 */
	protected int[] computeSlots(
			int startOffset, int wholeWidth, Element table, ColumnWidths widths,
			MeasureValue[] borderThickness, final int wholeWidth2) {
		// Inside a cell the owning row view supplies the slots, shifted by its x offset.
		if (ElementUtils.findElement(((RowLayout) getLayout()).getElement(), startOffset, ElementUtils.CELL_KIND) != null) {
			int row = findChildIndex(startOffset);
			if (row > -1) {
				BorderedRowView cv = (BorderedRowView) getChild(row);
				return cv.getCellRange(startOffset, wholeWidth + cv.getOffset(0));
			}
		}

		// Room for a leading slot, a start and width per column, and a trailing slot; the array is
		// trimmed at the end.
		int[] slots = new int[widths.getCount() * 2 + 2];
		// where we write
		int slotsIndex = 1;

		// a front slot
		int a = 0;
		// a back slot
		int b = 0;

		// a right edge of a previous cell
		int beggingOffset = 0;
		// a cell index
		int index = 0;
		// a row specific information
		RowLayout rLayout = (RowLayout) getLayout();
		// the next column to fill, starting after the leading columns
		int leftInset = ElementProperties.getLeadingColumns(rLayout.getElement().getAttributes());

		// a layout of a cell
		LineLayout2 cellLayout = null;

		// a vertical inset
		int vInset = 0;

		// Leading columns without cells widen the first slot by their widths.
		if (leftInset > 0) {
			for (int j = 0; j < leftInset; j ++) {
				wholeWidth += widths.getWidth(j); 
			}
		}

		int cellCount = getChildCount();
		ArrayList list = null;
		
		for (; index < cellCount; index ++) {
			cellLayout = (LineLayout2) getChild(index).getLayout();
			// A cell that starts past the next expected column leaves a gap, filled from cells in
			// the rows above.
			if (cellLayout.getLeftInset() > leftInset) {
				// columns without a cell view in this row
				list = buildCellSlots(leftInset, cellLayout.getLeftInset(), table, widths, borderThickness, wholeWidth2);
				for (int j = 0, m = list.size(); j < m; j ++) {
					int[] cellSlot_ = (int[]) list.get(j);
					slots[slotsIndex ++] = (beggingOffset + cellSlot_[0]);
					slots[slotsIndex ++] = cellSlot_[1];
					beggingOffset = cellSlot_[2];
				}
			}
			
			vInset = wholeWidth2 + cellLayout.topBorder.value;

			a = cellLayout.leftBorder.value + wholeWidth2;
			b = cellLayout.getSize(0) - cellLayout.leftBorder.value - cellLayout.topBorder.value;

			slots[slotsIndex ++] = (beggingOffset + a);
			slots[slotsIndex ++] = b;
			beggingOffset = vInset;
			
			// The next expected column is the column after this cell's span.
			leftInset = cellLayout.getLeftInset() + cellLayout.getRightInset();
		}
		
		// Columns left uncovered before the trailing columns are filled the same way.
		if (leftInset < widths.getCount() - 
				ElementProperties.getTrailingColumns(rLayout.getElement().getAttributes())) {
			// columns without a cell view in this row
			list = buildCellSlots(leftInset, widths.getCount() -
					ElementProperties.getTrailingColumns(rLayout.getElement().getAttributes()),
					table, widths, borderThickness, wholeWidth2);
			for (int j = 0, m = list.size(); j < m; j ++) {
				int[] cellSlot_ = (int[]) list.get(j);
				slots[slotsIndex ++] = (beggingOffset + cellSlot_[0]);
				slots[slotsIndex ++] = cellSlot_[1];
				beggingOffset = cellSlot_[2];
			}
		}

		//######################################################################
		//## Post processing
		//######################################################################
		slots[0] = wholeWidth - slots[1];
		// The first width is doubled after slot 0 is derived from it, so this order must stay.
		slots[1] *= 2; 

		slots[slotsIndex ++] = beggingOffset * 2;

		int[] slotsFinal = new int[slotsIndex];
		System.arraycopy(slots, 0, slotsFinal, 0, slotsIndex);
		return slotsFinal;
	}

	/**
	 * Returns the largest value among the cell layouts of this row, capped by the
	 * maximum of the row layout.
	 * 
	 * @param maxWidth a maximum width
	 * @return the capped largest value
	 */
	protected int getMaxColumns(int maxWidth) {
		int maxLayoutWidth = 0;
		LineLayout2 cl = null;

		for (int j = 0; j < getChildCount(); j ++) {
			cl = (LineLayout2) getChild(j).getLayout();
			// This compares content heights despite the names, and the result is capped by the row
			// layout's maximum.
			int c = cl.getContentHeight();
			if (maxLayoutWidth < c) {
				maxLayoutWidth = c;
			}
		}
		
		int rLayoutWidth = ((RowLayout) getLayout()).getMaxWidth();
		if (maxLayoutWidth > rLayoutWidth) {
			return rLayoutWidth;
		}
		else {
			return maxLayoutWidth;
		}
	}

	//##########################################################################
	//## Slot stuffs
	//##########################################################################
	/**
	 * Builds slots for the columns between forward and backward which have no cell
	 * view in this row.
	 */
	private ArrayList buildCellSlots(int forward, int backward, Element table, ColumnWidths widths,
			MeasureValue[] borderThickness, final int wholeWidth2) {
		
		// index of the row above this one
		int cellCount = table.getChildStart(((RowLayout) getLayout()).getElement().getStartOffset()) - 1;
		if (DebugFlags.DEBUG_ENABLED) {
			DebugFlags.assertCondition(cellCount >= 0);			
		}
		
		ArrayList list = new ArrayList(backward - forward);
		Element cell = null;		
		
		for (int j = forward; j < backward;) {
			// fetch a head cell
			cell = findCellElement(table, j, cellCount);
			if (DebugFlags.DEBUG_ENABLED) {
				DebugFlags.assertCondition(cell != null);
			}
			// check its span
			int columnSpan = ElementProperties.getColumnSpan(cell.getAttributes());
			
			// resolve border information
			MeasureValue[] borders = CellFormatter.resolveBorders(cell, borderThickness); 
			
			// build a cell slot
			int[] cellSlot = new int[3];
			cellSlot[0] = borders[0].getValue() + wholeWidth2;
			cellSlot[2] = borders[1].getValue() + wholeWidth2;
			// The width is the span's total column width minus both borders; a span of 0 would
			// never advance j.
			cellSlot[1] = sumWidths(widths, j, j + columnSpan, wholeWidth2) - cellSlot[0] - cellSlot[2];
			list.add(cellSlot);
			// reset the cursor
			j += columnSpan;			
		}
		
		return list;
	}
	
	/**
	 * Finds the head cell at the given column, looking back from the row at maxIndex.
	 * 
	 * @return the head cell element, or null
	 */
	private static Element findCellElement(Element table, int position, int maxIndex) {
		Element cell = null;
		// look back for the right cell
		for (int j = maxIndex;j >= 0; j --) {
			cell = TableView.getCellElement(table.getChild(j), position);
			if (ElementProperties.getCellType(cell.getAttributes()) == 1) {
				return cell;
			}
		}
		
		return null;
	}
	
	/**
	 * Sums up the width range of columns between forward and backward.
	 * 
	 * @param widths a column widths
	 * @param forward a forward column index
	 * @param backward a backward column index
	 * @param wholeWidth2 a margin
	 * @return the total widths of a colum range
	 */
	private static int sumWidths(ColumnWidths widths, int forward, int backward, final int wholeWidth2) {
		int sumWidth = 0;
		// The margin parameter is not added to the sum.
		for (int j = forward; j < backward; j ++) {
			sumWidth += widths.getWidth(j); 
		}
		return sumWidth;
	}
	//#########################################################################
	//## End of the slot stuffs
	//#########################################################################
	
	/**
	 * Returns the row index of the given offset within the child view that contains it.
	 * 
	 * @param offset a story offset
	 * @return a row index, or -1 if no child contains the offset
	 */
	public int getRowIndexOf(int offset) {
		int row = findChildIndex(offset);
		if (row >= 0) {
			return getChild(row).getRowIndexOf(offset);
		}
		return -1;
	}
}
