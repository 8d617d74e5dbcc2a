package com.tf.write.text.xml.view5.view;

import com.tf.write.text.xml.view5.ElementFormatInfo;
import com.tf.write.text.xml.view5.layout.Layout;

import java.awt.Rectangle;
import java.awt.Shape;
import java.util.Vector;

/**
 * A view that arranges its children in rows, starting a new row
 * when the next child no longer fits into the span of the major axis.
 */
public abstract class FlowView extends BaseView {

    private static final boolean DEBUG	= false;

    private static void log(String location, String msg) {
	System.err.println("[FlowView." + location + "] " + msg);
    }

    /**
     * Description of the layout rows. Each row holds the indices of its children.
     */
    private Vector rows;
    /**
     * Axis along which the rows are arranged.
     */
    int axis;
    /** 
     * Last spans given along the major and the minor axis.
     */
    int lastMainSpan;
    int lastCrossSpan;
    /**
     * Determines if the major span is valid.
     */
    boolean mainSpanValid;
    /**
     * Determines if the minor span is valid.
     */
    boolean crossSpanValid;
    /**
     * Major axis spans.
     */
    SpanInfo mainSpan;
    /**
     * Minor axis spans.
     */
    SpanInfo crossSpan;
    /**
     * If false, the rows need to be rebuilt.
     */
    private boolean laidOut;
    /**
     * If true, the major offset information is valid.
     */
    boolean mainOffsetsValid;
    /**
     * Cached positions along the major axis.  This is the location
     * of the respective child view.
     * 
     */
    int[] mainStarts;
    /**
     * Cached spans along the major axis.
     * 
     */
    int[] mainSizes;
    /**
     * If true, the minor offset information is valid.
     */
    boolean crossOffsetsValid;
    /**
     * Cached positions along the minor axis.  This is the location
     * of the respective child view.
     */
    int[] crossStarts;
    /**
     * Cached spans along the minor axis.
     */
    int[] crossSizes;

    /**
     * Constructor.
     * 
     * @param layout the layout of this view
     * @param elem the element to wrap
     */
    public FlowView(Layout layout, ElementFormatInfo elem) {
	super(layout, elem);
	initState();
    }

    /**
     * Returns the view type.
     */
    protected int getViewType() {
	return 1;
    }

    // Initializes the layout state.
    private void initState() {
	axis = 0;
	rows = new Vector();
	laidOut = false;
	mainStarts = new int[0];
	mainSizes = new int[0];
	mainSpanValid = false;
	mainOffsetsValid = false;
	crossStarts = new int[0];
	crossSizes = new int[0];
	crossSpanValid = false;
	crossOffsetsValid = false;
	childRect = new Rectangle();
    }

    // Will not update row arrangement unless children are added,
    // removed or changed their spans.
    public void replaceChildren(int offset, int length, ChildView[] children) {
	boolean updateLayout = false;

	// A null array or a count change always forces a row rebuild, because row membership depends
	// on the number of children.
	if (children == null || length != children.length) {
	    updateLayout = true;

	} else {
	    for (int i = 0; i < children.length; i++) {
		ChildView cv = getChildView(offset + i);
		ChildView n = children[i];

		// When the counts match, only a change in a child's preferred span along either axis can
		// move a row break; otherwise the cached offsets stay usable.
		if (cv.getAxisEnd(0) != n.getAxisEnd(0)
				|| cv.getAxisEnd(1) != n.getAxisEnd(1)) {
		    updateLayout = true;
		    break;
		}
	    }
	}
	// Children must be swapped before the cache arrays are resized, since shiftArray sizes them
	// from the new child count.
	super.replaceChildren(offset, length, children);

	if (updateLayout) {

	    // When children is null, nremoved is 0, so the arrays are only resized to getSize() with
	    // no gap.
	    int nremoved = (children != null) ? children.length : 0;
	    mainStarts = shiftArray(mainStarts, offset, nremoved);
	    mainSizes = shiftArray(mainSizes, offset, nremoved);
	    mainSpanValid = false;
	    mainOffsetsValid = false;
	    crossStarts = shiftArray(crossStarts, offset, nremoved);
	    crossSizes = shiftArray(crossSizes, offset, nremoved);
	    crossSpanValid = false;
	    crossOffsetsValid = false;

	    laidOut = false;
	    getRootView().repaintAll();
	} else {
	    // Only the layout needs to be refreshed.
	    applyAxis(0);
	    applyAxis(1);
	}
    }

    int[] shiftArray(int[] array, int offset, int nremoved) {
	// Sized to the current child count; the caller has already replaced the children, so it
	// reflects the new list.
	int[] n = new int[getChildCount()];
	System.arraycopy(array, 0, n, 0, offset);
	// Entries from offset onward move right by nremoved, leaving a gap of nremoved zeroed slots
	// for the new children. The source length copied is n.length - nremoved - offset, so the array
	// must hold at least that many entries past offset or arraycopy throws.
	System.arraycopy(array, offset, n, offset + nremoved, n.length - nremoved - offset);
	return n;
    }

    /**
     * Resets the arrays that hold the state of the children.
     */
    protected void resetArrays() {
	ChildView[] cvs = getChildViews();
	if (cvs == null) {
	    return;
	}
	int n = cvs.length;

	mainSpanValid = false;
	mainOffsetsValid = false;
	mainStarts = new int[n];
	mainSizes = new int[n];

	crossSpanValid = false;
	crossOffsetsValid = false;
	crossStarts = new int[n];
	crossSizes = new int[n];

	laidOut = false;
    }

    /**
     * Fetches the preferred span along an axis, including the insets.
     * 
     * @param axis may be either <code>0</code> (x) or <code>1</code> (y)
     * @return the span
     */
    public int getAxisEnd(int axis) {
	// Rebuilds rows and remeasures lazily, so calling this may change row state as a side effect.
	ensureLayout(axis, null);
	int inset = (axis == 0) ? (getLeftInset() + getRightInset()) : (getTopInset() + getBottomInset());
	if (axis == this.axis) {
	    return mainSpan.preferred + inset;
	}
	return crossSpan.preferred + inset;
    }

    /**
     * Fetches the minimum span along an axis, including the insets.
     * 
     * @param axis may be either <code>0</code> (x) or <code>1</code> (y)
     * @return the span
     */
    public int getAxisStart(int axis) {
	ensureLayout(axis, null);
	int inset = (axis == 0) ? (getLeftInset() + getRightInset()) : (getTopInset() + getBottomInset());
	if (axis == this.axis) {
	    return mainSpan.minimum + inset;
	}
	return crossSpan.minimum + inset;
    }

    /**
     * Fetches the child view that is responsible for the given position.
     * The bounds of the found child are added to <em>r</em>.
     * 
     * @param x   the X co-ordinate >= 0
     * @param y   the Y co-ordinate >= 0
     * @param r   Rectangle containing the given co-ordinates
     */
    protected ChildView findChildAt(int x, int y, Rectangle r) {
	int idx = indexAt(x, y, r);
	if (idx > -1) {
	    return getChildView(idx);
	}
	return null;
    }

    /**
     * Finds the row/column that is involved with the
     * given position, and returns the index to the child.  This
     * does not try and optimize the search.
     * 
     * @param x   the X co-ordinate >= 0
     * @param y   the Y co-ordinate >= 0
     * @param r   Rectangle containing the given co-ordinates
     */
    protected int indexAt(int x, int y, Rectangle r) {
	// Starts half a line spacing above the first row, so each row's hit zone reaches halfway into
	// the gap on either side.
	int offset = getTopInset() - getLineSpacing() / 2;
	for (int row = 0; row < rows.size(); row++) {
	    Vector cells = (Vector) rows.elementAt(row);
	    int rowHeight = 0;
	    for (int i = 0; i < cells.size(); i++) {
		int cell = ((Integer) cells.elementAt(i)).intValue();
		ChildView child = getChildView(cell);
		rowHeight = Math.max(rowHeight, child.getAxisEnd(1));
	    }
	    offset = offset + rowHeight + getLineSpacing();
	    // A y below every row falls to the last row, and an x past every cell falls to the last
	    // cell; -1 comes back only when there are no rows.
	    if (y <= offset || row == rows.size() - 1) {
		for (int i = 0; i < cells.size(); i++) {
		    int cell = ((Integer) cells.elementAt(i)).intValue();
		    // With spacing 150, a cell at start 0 and size 1000 claims x up to inset + 1075.
		    if (x <= getLeftInset() + getChildStart(0, cell) + getChildSize(0, cell) + getSpacing() / 2
				    || i == cells.size() - 1) {
			setChildBounds(cell, r);
			return cell;
		    }
		}
	    }
	}
	return -1;
    }

    protected void setChildBounds(int cell, Rectangle r) {
	// Adds to r.x and r.y rather than setting them, so r must arrive holding the origin of this
	// view's allocation.
	r.x += getChildStart(0, cell);
	r.y += getChildStart(1, cell);
	r.width = getChildSize(0, cell);
	r.height = getChildSize(1, cell);
    }

    /**
     * Fetches the allocation inside the insets, which is the allocated
     * area given to the child views.
     * 
     * @return the inset allocation area.
     */
    protected Rectangle getInnerBounds(Shape sh) {
	if (sh != null) {
	    Rectangle r;
	    if (sh instanceof Rectangle) {
		r = (Rectangle) sh;
	    } else {
		r = sh.getBounds();
	    }
	    Rectangle inner = new Rectangle();
	    inner.setBounds(r);
	    inner.x += getLeftInset();
	    inner.y += getTopInset();
	    inner.width -= getLeftInset() + getRightInset();
	    inner.height -= getTopInset() + getBottomInset();

	    return inner;
	}
	return null;
    }

    /**
     * Renders the <code>FlowView</code> using the given rendering surface and
     * area on that surface.  Only the children that intersect the clip bounds
     * of the given painter will be rendered.
     * 
     * @param painter  the rendering surface to use
     * @param sh  the allocated region to render into
     */
    public void paint(Painter painter, Shape sh) {
	// sh must not be null; unlike getInnerBounds, there is no null check here.
	Rectangle alloc = (sh instanceof Rectangle) ? (Rectangle) sh : sh.getBounds();
	// Determine what children need to be redrawn
	ChildView[] children = getChildViews();
	int x = alloc.x + getLeftInset();
	int y = alloc.y + getTopInset();
	Rectangle clip = painter.getClipRect();

	for (int i = 0; i < children.length; i++) {
	    childRect.x = x + getChildStart(0, i);
	    childRect.y = y + getChildStart(1, i);
	    childRect.width = getChildSize(0, i);
	    childRect.height = getChildSize(1, i);
	    // A null clip paints every child. childRect is reused for every child, so children must
	    // not keep the rectangle they receive.
	    if (clip == null || childRect.intersects(clip)) {
		children[i].paint(painter, childRect);
	    }
	}
    }

    /**
     * Painting single children is not supported by this view.
     * 
     * @param painter
     * @param r
     * @param n
     */
    protected void paintChildUnsupported(Painter painter, Rectangle r, int n) {
	throw new RuntimeException("paintChild() is prohibited in FlowView");
    }

    public int getChildStart(int axis, int index) {
	// The major axis reads the main arrays and the other axis reads the cross arrays; index must
	// be below the array length last set by resetArrays or shiftArray.
	int[] array = axis == this.axis ? mainStarts : crossStarts;

	return array[index];
    }

    public int getChildSize(int axis, int index) {
	int[] array = axis == this.axis ? mainSizes : crossSizes;

	return array[index];
    }

    /**
     * Performs layout for the FlowView inside the insets.
     */
    public void setSize(int width, int height) {
	    // width and height represent the allocation area
	layoutChildren(width - getLeftInset() - getRightInset(), height - getTopInset() - getBottomInset());
    }

    private void layoutChildren(int width, int height) {
	ChildView[] children = getChildViews();
	layoutAxis(0, width, children);
	layoutAxis(1, height, children);
    }

    /**
     * Copies cached starts and sizes into the Layout children by index, so the layout child count
     * must not exceed the cached array length.
     */
    private void applyAxis(int axis) {
	// Update layout.
	Layout layout = getLayout();
	if (axis == 0) {
	    layout.originX = 0;
	    layout.width = lastMainSpan;
	} else {
	    layout.originY = 0;
	    layout.height = lastCrossSpan;
	}
	short insetX = getLeftInset();
	short insetY = getTopInset();
	for (int i = 0; i < layout.getChildCount(); i++) {
	    Layout l = layout.getChild(i);
	    if (axis == 0) {
		l.originX = insetX + getChildStart(0, i);
		l.width = getChildSize(0, i);
	    } else {
		l.originY = insetY + getChildStart(1, i);
		l.height = getChildSize(1, i);
	    }
	}

    }

    void layoutAxis(int axis, int span, ChildView[] children) {
	if (axis == this.axis) {
	    // A new major span can move row breaks, so both axes and the rows are invalidated.
	    if (lastMainSpan != span) {
		mainOffsetsValid = false;
		crossOffsetsValid = false;
		laidOut = false;
	    }
	    if (!mainOffsetsValid) {
		lastMainSpan = span;
		// Rows must exist before packing, because packSpans reads rows.
		ensureLayout(this.axis, children);
		packSpans(lastMainSpan, axis, mainStarts, mainSizes, children);
		mainOffsetsValid = true;
		applyAxis(axis);
	    }
	} else {
	    // The cross span does not affect row breaks, so only the cross offsets are redone.
	    if (span != lastCrossSpan) {
		crossOffsetsValid = false;
	    }
	    if (!crossOffsetsValid) {
		lastCrossSpan = span;
		ensureLayout(axis, children);
		packSpansMax(lastCrossSpan, axis, crossStarts, crossSizes, children);
		crossOffsetsValid = true;
		applyAxis(axis);
	    }
	}
    }

    /**
     * Computes the layout along the axis that the rows flow (i.e. if the
     * rows flow along the X axis, the layout will be done along the X axis).
     * 
     * @param r   a span to pack the rows into
     * @param axis   the axis to do the packing along
     * @param offsets   the new offsets to make changes to
     * @param spans   the spans to use in layout
     */
    protected void packSpans(int r, int axis, int[] offsets, int[] spans, ChildView[] children) {
	int totalOffset = 0;
	if (children == null) {
	    children = getChildViews();
	}

	for (int row = 0; row < rows.size(); row++) {
	    Vector cells = (Vector) rows.elementAt(row);
	    int totalSpan = 0;
	    for (int i = 0; i < cells.size(); i++) {
		totalSpan += children[((Integer) cells.elementAt(i)).intValue()].getAxisEnd(axis);
		if (i != 0) {
		    totalSpan += getSpacing();
		}
	    }
	    int offset = 0;
	    for (int i = 0; i < cells.size(); i++) {
		int cell = ((Integer) cells.elementAt(i)).intValue();
		int size = children[cell].getAxisEnd(axis);
		// Rows narrower than r are shifted by alignment times the free space; for example, r=1000
		// and totalSpan=600 at 0.5 give an offset of 200. Overfull rows start at 0.
		if (totalSpan < r) {
		    offsets[cell] = offset + (int) (((r - totalSpan) * getAlignment(axis)));
		} else {
		    offsets[cell] = offset;
		}
		spans[cell] = size;
		offset += size + getSpacing();
	    }
	}
    }

    protected void packSpansMax(int r, int axis, int[] offsets, int[] spans, ChildView[] children) {
	if (rows == null) {
	    return;
	}
	if (children == null) {
	    children = getChildViews();
	}
	int totalOffset = 0;

	for (int row = 0; row < rows.size(); row++) {
	    Vector cells = (Vector) rows.elementAt(row);
	    int maxSpan = 0;
	    for (int i = 0; i < cells.size(); i++) {
		int cell = ((Integer) cells.elementAt(i)).intValue();
		maxSpan = Math.max(maxSpan, children[cell].getAxisEnd(axis));
	    }
	    int next = 0;
	    for (int i = 0; i < cells.size(); i++) {
		int cell = ((Integer) cells.elementAt(i)).intValue();
		int size = children[cell].getAxisEnd(axis);
		if (size < maxSpan) {
		    // The row's cross start advances by the tallest cell plus line spacing; for example,
		    // cells of 300 and 500 give a next row at 650.
		    offsets[cell] = totalOffset + (int) (((maxSpan - size) * getAlignment(axis)));
		} else {
		    offsets[cell] = totalOffset;
		}
		spans[cell] = size;
		next = Math.max(next, totalOffset + size + getLineSpacing());
	    }
	    totalOffset = next;
	}
    }

    private void buildRows(ChildView[] children) {
	int mainSpan = lastMainSpan;

	rows.removeAllElements();
	if (children == null) {
	    children = getChildViews();
	    if (children == null) {
		return;
	    }
	}
	// Layout all the children
	int currentSpan = 0;
	Vector currentRow = new Vector();
	for (int cell = 0; cell < children.length; cell++) {
	    ChildView child = children[cell];
	    int span = child.getAxisEnd(axis);

	    // The first child is never wrapped, so a child wider than the span still gets a row of its
	    // own. currentSpan includes trailing spacing, so the fit test counts the spacing after
	    // every previous cell.
	    if (currentSpan + span > mainSpan && cell != 0) {
		currentSpan = 0;
		rows.add(currentRow);
		currentRow = new Vector();
	    }

	    currentRow.add(new Integer(cell));
	    currentSpan += span + getSpacing();

	}

	// The last row is always added, so an empty child array yields one empty row.
	rows.add(currentRow);
    }

    private SpanInfo measureSpan(int axis, SpanInfo span, ChildView[] children) {
	int cross = 0;
	int main = 0;

	if (children == null) {
	    children = getChildViews();
	}
	for (int i = 0; i < children.length; i++) {
	    ChildView child = children[i];
	    int size = child.getAxisEnd(axis);
	    // minimum is the widest child and preferred is the sum of all children plus the spacing
	    // between them, so preferred ignores row breaks.
	    cross = Math.max(size, cross);
	    main += size;
	    if (i != 0) {
		main += getSpacing();
	    }
	}
	if (span == null) {
	    span = new SpanInfo(this);
	}

	span.minimum = cross;
	span.preferred = main;
	return span;
    }

    private SpanInfo measureRows(int axis, SpanInfo span, ChildView[] children) {
	int cross = 0;
	int main = 0;

	if (children == null) {
	    children = getChildViews();
	}

	int total = 0;
	for (int row = 0; row < rows.size(); row++) {
	    Vector cells = (Vector) rows.elementAt(row);
	    int maxSpan = 0;
	    for (int i = 0; i < cells.size(); i++) {
		int cell = ((Integer) cells.elementAt(i)).intValue();
		int size = children[cell].getAxisEnd(axis);
		maxSpan = Math.max(maxSpan, size);
	    }
	    total += maxSpan;
	    // Line spacing is counted only between rows, so minimum and preferred are both the stacked
	    // row height.
	    if (row != 0) {
		total += getLineSpacing();
	    }
	}

	if (span == null) {
	    span = new SpanInfo(this);
	}
	span.preferred = total;
	span.minimum = total;

	return span;
    }

    private void ensureLayout(int axis, ChildView[] children) {
	// Only axes 0 and 1 are accepted.
	if ((axis != 0) && (axis != 1)) {
	    throw new IllegalArgumentException("Invalid axis: " + axis);
	}
	if (children == null) {
	    children = getChildViews();
	}
	// Rebuild the rows if the layout was invalidated.
	if (!laidOut) {
	    buildRows(children);
	    adjustLayout(true, true);
	    laidOut = true;
	    mainSpanValid = false;
	    crossSpanValid = false;
	}
	if (axis == this.axis) {
	    if (!mainSpanValid) {
		mainSpan = measureSpan(axis, mainSpan, children);
		mainSpanValid = true;
	    }
	} else if (!crossSpanValid) {
	    crossSpan = measureRows(axis, crossSpan, children);
	    crossSpanValid = true;
	}
    }

    /**
     * Adjusts the layout after the rows were rebuilt.
     */
    protected abstract void adjustLayout(boolean major, boolean minor);

    /**
     * Returns how to align the child views.  The default is an
     * alignment of 0.5 or centered.
     * 
     * @param axis  the axis we want to know about
     * @return the alignment within <em>0.0</em> and <em>1.0</em>
     *  inclusive; a value of <em>0.5</em> is centered, <em>0.0</em> is
     *  left or top (depending upon the axis), and <em>1.0</em> is
     *  right or bottom (depending upon the axis)
     */
    public float getAlignment(int axis) {
	return 0.5f;
    }

    /**
     * Amount of space between the cells of a row.
     */
    protected short getSpacing() {
	return 150;
    }

    /**
     * Amount of space between rows.
     */
    protected short getLineSpacing() {
	return 150;
    }

    public short getLeftInset() {
	return 150;
    }

    public short getRightInset() {
	return 150;
    }

    public short getTopInset() {
	return 150;
    }

    public short getBottomInset() {
	return 150;
    }

}
