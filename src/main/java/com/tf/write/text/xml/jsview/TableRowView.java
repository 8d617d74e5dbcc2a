package com.tf.write.text.xml.jsview;

import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementView;
import com.tf.write.text.xml.LayoutContext;
import com.tf.write.text.xml.PropertyTable;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.XmlWriterContext;
import com.tf.write.text.xml.event.ChangeEvent2;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;
import java.util.BitSet;

import javax.swing.SizeRequirements;

/**
 * The TableRowView implementation is a grouping of the cells
 * within the row.
 */
public class TableRowView extends BaseView
{
    /**
     * The row is tied to one table for its whole life; spans, offsets and row heights are read
     * from it.
     */
    private final TableView table;
    private PropertyTable cell;
    /** The row column mask. */
    BitSet bits;
    /** index of this row in the table */
    int columnIndex;
    
	/**
	 * for debugging 
	 */
    public String toString()
    {
    	return super.toString() + "["+this.getStartPosition()+", "+this.getEndPosition()+"]";
    }
    
    boolean hasSpan;
    int extent;
    
    public TableRowView(TableView table, Element elem)
    {
	// The row lays its cells out along axis 0.
	super(elem, 0);
	this.table = table;
	bits = new BitSet();
	// Runs after the table is set, because refresh reads it.
	refresh();
    }

    /**
     * Applies the column mask.
     */
    void applyMask() {
	// Clears every bit that is not also set in the table's column mask.
	bits.and(TableView.getColumnMask());
    }
    
    /**
     * Marks a bit number "n".
     * @param n the bit number
     */
    void markBit(int n) {
	bits.set(n);
    }
    
    /**
     * Is n-th bit set.
     * @param n the bit number
     */
    boolean isBitSet(int n) {
	return bits.get(n);
    }
    
    /**
     * Calculates number of bits set in bitmask.
     * @return total number of set bits
     */
    int totalCount() {
	int bitcount = 0;
	// BitSet.size() is the allocated capacity, which can exceed the highest set bit, so the loop
	// may visit unset trailing bits; they add nothing.
	int bitsize = bits.size();
	for(int i = 0; i < bitsize; i++) {
	    if(bits.get(i)) bitcount++;
	}
	// The count adds the child cells to the masked columns, e.g. 3 cells plus 2 marked bits gives
	// 5.
	return getChildCount() + bitcount;
    }
    
	/**
	 * Returns the cell properties of this row.
	 */
    public PropertyTable getCell() {
    	return this.cell;
    }

	/**
	 * Fetches the child view that represents the given point in the view.
	 * If there is no child at that location, return null.
	 *
	 * @param x  the X coordinate >= 0
	 * @param y  the Y coordinate >= 0
	 * @param alloc   the allocated region to render into
	 * @return the child view
	 */
	ElementView findCellAt(int x, int y, Rectangle alloc) {
	    int n = getChildCount();
	    for (int i = 0; i < n; i++) {
		if (getChildShape(i, alloc).contains(x, y)) {
		    // Narrows alloc to the found child's area, so the caller gets the cell's bounds back
		    // in the same rectangle.
		    childAllocation(i, alloc);
		    return getChild(i);
		}
	    }
	    return null;
	}
	
    /**
     * Fetches the writer context of the document of this view.
     *
     * @return the writer context
     */
    protected XmlWriterContext getWriterContext() {
	return ((XMLDocument)getDocument()).getWriterContext();
    }
    
    
    /**
     * Passes the notification on and, when needed, also notifies the
     * nearest preceding row that contains cells spanning rows.
     *
     * @param e  the child view
     * @param fire  passed on to the parent implementation
     * @param hide  passed on to the parent implementation
     */
    public void notifyChildChanged(ElementView e, boolean fire, boolean hide) {
	// pass on to the parent implementation first
    	super.notifyChildChanged(e, fire, hide);
    	
    	// Walks back from the row before this one and passes the hide on to the nearest row that
    	// has a row-spanning cell, then stops.
    	if (TableView.hasRowSpans(table) && hide) {
    		if (columnIndex > 0) {
    			for (int i = columnIndex - 1; i >= 0; i--) {
    				final TableRowView row = table.getRow(i);
    				if (row.hasSpan) {
    					row.notifyChildChanged(null, false, true);
    					break;
    				}
    			}
    		}
    	}
    }

    /**
     * Returns a copy of the table's requirements with zero alignment.
     *
     * @return the requirements
     */
    protected SizeRequirements copyRequirements(int axis,
  						SizeRequirements r) {
		SizeRequirements req = new SizeRequirements();
		// Every row takes the table's column requirements, so all rows share one width.
		req.minimum = table.columnRequirements.minimum;
		req.maximum = table.columnRequirements.maximum;
		req.preferred = table.columnRequirements.preferred;
		req.alignment = 0.0f;
		
		return req;
    }

    /**
     * Returns the span of the table in the place of rows
     * as the minimum width.
     *
     * @return the span
     */
    public float getMinimumSpan(int axis) {
		float s = 0;
	if (axis == 0) {
			// Width along X is the shared column minimum plus this row's own left and right
			// insets.
			s = table.columnRequirements.minimum + this.getInset() + this.getRightInset();
	} else {
	    s = super.getMinimumSpan(axis);
	}
	return s;
    }

    /**
     * Returns an unbounded width along the X axis.
     */
    public float getMaximumSpan(int axis) {
	float s = 0;
	if (axis == 0) {
		// Along X the maximum is unbounded; the other axis takes the parent's value.
		s = Integer.MAX_VALUE;
	} else {
	    s = super.getMaximumSpan(axis);
	}
	return s;
    }

	/**
	 * Returns the span of the table in the place of rows
	 * as the preferred width.
	 *
	 * @return the span
	 */
	public float getPreferredSpan(int axis) {
		float s = 0;
		if (axis == 0) {
			s = table.columnRequirements.preferred + this.getInset() + this.getRightInset();
		} else {
			s = super.getPreferredSpan(axis);
		}
		if(axis == 1)System.out.println("row vertical : "+s+" | "+this.getStartPosition()+" : "+this.getEndPosition());
		return s;
	}

    
	/**
	 * Passes the change on and refreshes the row when the change
	 * covers the whole row.
	 *
	 * @param e the change information from the associated document
	 * @param a  the current allocation of this view (Shape)
	 * @param event the layout context
	 */
	public void dispatchEvent(ChangeEvent2 e, Shape a, LayoutContext event) {
		super.dispatchEvent(e, a, event);
		
		int start = e.getOffset();
		int end = start + e.getLength();
		
		// Refreshes only when the changed range covers the whole row, e.g. a change from 0 to 50
		// covers a row at 10 to 40.
		if(start <= this.getStartPosition() && end >= this.getEndPosition()) this.refresh();	
	}

	/**
	 * Lets the table paint the row first, then paints the children.
	 */
	public void paint(Graphics g, Shape allocation) {
		Rectangle alloc = (Rectangle) allocation;

		// The table paints the row background first, so the cells paint on top of it.
		TableView.getPainter(table).paintRow(g, alloc.x, alloc.y, alloc.width, alloc.height, this);
	  super.paint(g, alloc);
  }

    /**
     * Replaces the children and lets the table update its layout.
     */
    public void replaceChildren(int offset, int length, ElementView[] child) {
	    super.replaceChildren(offset, length, child);
	    // A change to the row's children changes the table's layout too, so the table is
	    // invalidated.
	    table.invalidateLayout();
    }

    protected SizeRequirements getRequirements(int axis, SizeRequirements r) {
	long min = 0;
	long pref = 0;
	long max = 0;
	// Reset on each pass, so the flag shows only the current children.
	hasSpan = false;
	int n = getChildCount();
	for (int i = 0; i < n; i++) {
	    ElementView v = getChild(i);
	    int num = table.getRowSpan(v);
	    // A cell spanning more than one row counts only toward the maximum; its height belongs to
	    // several rows, so it must not raise this row's minimum or preferred size.
	    if(num > 1) {
		hasSpan = true;
		max = Math.max((int)v.getEnd(axis), (int)max);
	    } else {
		min = Math.max((int)v.getStart(axis), (int)min);
		pref = Math.max((int)v.getSize(axis), (int)pref);
		max = Math.max((int)v.getEnd(axis), (int)max);
	    }
	}
	// With no requirements given, a fresh object is made with centred alignment.
	if (r == null) {
	    // This is for the axis that we don't care about.
	    r = new SizeRequirements();
	    r.alignment = 0.5f;
	}
	r.preferred = (int)pref;
	r.minimum = (int)min;
	r.maximum = (int)max;
	return r;
    }
    
    /**
     * Gives each child the offset and the summed spans of the
     * table columns it covers.
     *
     * @param start  the axis being done
     * @param len  the length of the range, >= 0
     * @param offsets  the offsets relative to 0 for the new spans
     * @param spans    the span of each child view to change
     */
    protected void computeSpans(int start, int len, 
						int[] offsets, int[] spans) {
	int column = 0;
	int n = getChildCount();
	for (int i = 0; i < n; i++) {
	    ElementView v = getChild(i);
	    
	    // Skips columns held by cells from rows above, as marked in the bitmask.
	    while(isBitSet(column)) {
		column++;		
	    }
	    int num = table.getColumnSpan(v);
	    
	    // A cell starts at its column's offset and, if it spans columns, takes the summed widths,
	    // e.g. a span of 2 at column 1 gets columnSpans[1] + columnSpans[2].
	    spans[i] = table.columnSpans[column];
	    offsets[i] = table.columnOffsets[column];
	    if(num > 1){
		int size = table.columnSpans.length;
		for(int j = 1; j < num; j++) {
		    // Columns past the table's last column add nothing.
		    if(column + j < size) { 
			spans[i] += table.columnSpans[column + j];
		    }
		}
		// Moves past the extra columns this cell covers; the column++ below moves past its first
		// one.
		column += num - 1;
	    }
	    column++;
	}
	
    }
    
    /**
     * Assigns the span of the given child views.
     * This view delegates the call to the parent 
     * and then adjusts the span if the cell spans
	 * multiple rows.
     */
	protected void assignSpans(int start, int len,
						     int[] /* in-out param */ offset, 
						     int[] /* in-out param */ spans) {
		// The parent sets the spans first; this loop only overrides the spans of row-spanning
		// cells.
		super.assignSpans(start, len, offset, spans);
		int column = 0;
		int n = getChildCount();
		for (int i = 0; i < n; i++) {
		    ElementView v = getChild(i);
		    
		    while(isBitSet(column)) {
			column++;		
		    }
		    int num = table.getColumnSpan(v);
		    int spanNum = table.getRowSpan(v);
		    if(spanNum > 1) {
			int col1 = columnIndex;
			// The last row is clamped to the table's last row, e.g. a span of 3 from row 5 in a
			// 6-row table covers rows 5 to 5.
			int col2 = Math.min(columnIndex + spanNum - 1,
					    table.getRowCount() - 1);
			spans[i] = table.getRowsHeight(col1, col2);
		    }
		    if(num > 1){
				column += num - 1;
		    }
		    column++;
		}
    }
    /**
     * Gets the column span to span for the given child index.
     *
     * @return the column span
     */
    public int getColumnSpan(int index) {
		return 1;
    }

    /**
     * Fetches the child view that represents the given position in
     * the model.  This is implemented to walk through the children
     * looking for a range that contains the given position.  The
     * children must be layed out in model order.
     *
     * @param pos the search position >= 0
     * @return  the view representing the given position, or
     *   null if there isn't one
     */
    protected ElementView getViewAtPosition(int pos, Rectangle alloc) {
	int n = getChildCount();
	for (int i = 0; i < n; i++) {
	    ElementView child = getChild(i);
	    int p0 = child.getStartPosition();
	    int p1 = child.getEndPosition();
	    if ((pos >= p0) && (pos < p1)) {
	    	if(alloc != null) {
			childAllocation(i, alloc);
	    	}
		return child;
	    }
	}
	// A position equal to the row's end is not inside any child's range, so it is given to the
	// last child; with no children getChild(-1) is called.
	if( pos == this.getEndPosition()) {
		ElementView view = getChild(n-1);
		if(alloc != null) childAllocation(n-1, alloc);
		return view;
	}
	return null;
    }
    
    /**
     * Sets the parameters for this view.
     */
    void refresh() {
	getWriterContext();
	cell = getAttributes();
	TableView.setCurrentCell(table, table.getCellView(cell));
    }
    
    /**
     * Returns the break weight; along the view's own axis it is always 1000.
     */
    public int hitTestPosition(int axis, float spanOffset, float spanRequest) {
	// Along the row's own axis the row is always breakable at weight 1000.
	if (axis == getMajorAxis()) {
	    return 1000;
	}
	return super.hitTestPosition(axis, spanOffset, spanRequest);
    }
    
    /**
     * Splits the row along the Y axis, returning a fragment that holds
     * the split parts of the cells, or this view if no split is needed.
     */
    public ElementView getChildAt(int axis, int offset, float spanOffset, float spanRequest) {
    	if (axis != 1) {
			return this;
    	}
    	
    	int n = getChildCount();
    	int[] re_offsets = new int[n];
		float span = getPreferredSpan(axis);
		// No split when the requested height already fits the whole preferred height.
		if (spanRequest >= span) {
			return this;
		}
    	if (n > 0) {
	    // Split the children with progressive spans.
	    boolean lead = offset <= getChild(0).getStartPosition();
	    ElementView bcell;
	    bcell = createCell(lead, false);
	    bcell.setParent(this.getParent());
	    for (int j = 0; j < n; j++) {
	    	// Each entry of re_offsets is still 0 when read, because it is only written after the
	    	// child is handled.
	    	int offset2 = re_offsets[j];
	        ElementView v = getChild(j);
	        // Only cells taller than the request are split, and only when they report a positive
	        // break weight.
	        if (v.getSize(axis) > spanRequest) {
	        	int res_pos = v.hitTestPosition(axis, spanOffset, spanRequest);
	        	if(res_pos > 0) {
	        		v = v.getChildAt(axis, Math.max(v.getStartPosition(),offset2), spanOffset, spanRequest);
		        	if(v.getSize(axis) > spanRequest) System.out.println("그래도 크다 ");
	        	}
	        }
	        
	        bcell.appendChild(v);
	        re_offsets[j] = v.getEndPosition();
	    }
	    // Stores each cell's split end offset on the element, so a later locate call continues
	    // the cells from there.
	    RowFragmentView.setSplitOffsets(this.getElement(), re_offsets);
	    
	    return bcell;
	}
	    
	return this;
    }
    
    /**
     * Returns this view, or a fragment of it covering p0 to p1 that
     * continues from the stored split offsets.
     */
    public ElementView locate(int p0, int p1) {
	    int n = getChildCount();
	    int[] re_endOffsets = RowFragmentView.getSplitOffsets(this.getElement());
	    // With no stored offsets, each cell continues from its own start.
	    if(re_endOffsets == null) {
		re_endOffsets = new int[n];
		for(int i = 0; i< n; i++) re_endOffsets[i] = getChild(i).getStartPosition();
	    }

	    // A range covering the whole row returns the row itself.
	    if (p0 <= this.getStartPosition() && p1 >= this.getEndPosition()) {

			return this;
	    }
		
	    int n2 = getChildCount();
	    ElementView r = createCell((n2 > 0) && (p0 <= getChild(0).getStartPosition()),
							(n2 > 0) && (p1 >= getChild(n2 - 1).getEndPosition()));
	    r.setParent(getParent());
	    int size = n;
	    for (int i = 0; i < size; i++) {
			ElementView v = getChild(i);
			// A cell with content left past its stored offset gives a subview of the rest; a
			// used-up cell gives an empty fragment, so the column count stays the same.
			if(re_endOffsets[i] < v.getEndPosition()) {
			    r.appendChild(v.locate(re_endOffsets[i], v.getEndPosition()));
			} else {
				r.appendChild(new CellFragmentView(v.getElement(), getMajorAxis(), false, false));
			}
			// Every cell is marked used up to its end after this call.
			re_endOffsets[i] = v.getEndPosition();
	    }
	    return r;
    }
    
    protected ElementView createCell(boolean lead, boolean trail){
	return new RowFragmentView(getElement(),  getMajorAxis(), lead, trail);
    }
}
