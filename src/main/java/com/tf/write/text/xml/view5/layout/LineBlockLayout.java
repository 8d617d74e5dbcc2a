package com.tf.write.text.xml.view5.layout;

import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.DocumentStyles;
import com.tf.write.text.xml.DocumentStyles2;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.PropertyTable;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.view5.ChangedRange;
import com.tf.write.text.xml.view5.format.FormatLayoutBuilder;
import com.tf.write.text.xml.view5.formatInfo.LineFormatInfo;
import com.tf.write.text.xml.view5.utils.ElementUtils;

import java.awt.Rectangle;
import java.util.ArrayList;

/**
 * Layout of a line block that covers a range of offsets of an element.
 */
public class LineBlockLayout extends Layout {
	
	/** Height of the objects in the line. */
	int objectHeight;

	/** Ascent of the line. */
	int ascent;

	/** Descent of the line. */
	int descent;

	/** Space added before the line. */
	int lineBefore;

	/** Space added after the line. */
	int lineAfter;

	/** Padding included in the total height of the line. */
	int padding;

	/** Margin height included in the total height of the line. */
	int marginHeight;

	/** Top padding of the line. */
	int topPadding;

	/** Bottom padding of the line. */
	int bottomPadding;

	/** Widths of the characters in the line. */
	protected float[] charWidths;

	/** Width of the line as given to setLayout. */
	protected int baseWidth;

	/**
	 * The code of the break that ends the line; set and read by other code.
	 */
	public int breakType = 0;
	protected LineFormatInfo startFormat = null;
	protected LineFormatInfo endFormat = null;
	
	/**
	 * Offset of getStart() from the start of startFormat; set only by setFirstLineInfo.
	 */
	protected int startOffset = 0;
	/**
	 * Offset of getEnd() from the start of endFormat; set only by setLastLineInfo.
	 */
	protected int endOffset = 0;
	private RunList marker = null;
	
	private ArrayList children = null;

	private Element element;
	private boolean specialRuns;
	private int xOffset;
	private int yOffset;

	/**
	* Constructor. Start and end are kept relative to the element's start offset.
	*/
	public LineBlockLayout(Element element, int start, int end) {
		this.element = element;
		// Kept relative so that getStart and getEnd follow the element when its start offset
		// moves. For example, an element at 100 with start 104 stores 4, and after the element
		// moves to 110 getStart returns 114.
		this.xOffset = start - element.getStartOffset();
		this.yOffset = end - element.getStartOffset();
	}

	/**
	* Sets the position, width, character widths and vertical metrics of the line.
	*/
	public void setMetrics(int x, int y, float width, float[] charWidths, int objectHeight, int ascent, int descent,
		int lineBefore, int lineAfter, int padding, int marginHeight, int topPadding, int bottomPadding) {
		this.originX = x;
		this.originY = y;
		// Rounded to the nearest whole unit, so 12.5 becomes 13. This cast rounds correctly only
		// for non-negative widths.
		this.width = (int)(width + 0.5f);
		// getExtent returns this value, so a later setAvailableWidth changes width but leaves the extent
		// alone.
		baseWidth = this.width;
		// The array is kept by reference, and copy() shares the same array with the new layout.
		this.charWidths = charWidths;
		this.objectHeight = objectHeight;
		this.ascent = ascent;
		this.descent = descent;
		this.lineBefore = lineBefore;
		this.lineAfter = lineAfter;
		this.padding = padding;
		this.marginHeight = marginHeight;
		this.topPadding = topPadding;
		this.bottomPadding = bottomPadding;

	}

	public void setAvailableWidth(float width) {
		this.width = (int)(width + 0.5f);
	}

	public float getCharWidth(int x) {
		// An index outside the array, or no array at all, logs the range and gives width 0 rather
		// than throwing.
		if ((charWidths == null) || ((0 <= x && x < charWidths.length) == false)) {
			System.out.println("Error in getWidth... - [" + getStart() + "," + getEnd() + "] size:" + (charWidths == null ? "null" : (charWidths.length + ""))+ ", index:" + x);
			return 0f;
		}
		return charWidths[x];
	}


	public LineBlockLayout copy() {
		// The copy is always a PaddedLayout, whatever the runtime type of this layout. Its start
		// and end are taken from the current absolute offsets.
		PaddedLayout layout = new PaddedLayout(this.element, getStart(), getEnd());
		copyState(layout, this);
		return layout;
	}

	/**
	 * Copies the geometry, metrics and format fields. The element, offsets, marker and children
	 * come from the target's own construction or are left unset.
	 */
	public static void copyState(LineBlockLayout target, LineBlockLayout source) {
		target.originX = source.originX;
		target.originY = source.originY;
		target.width = source.width;
		target.baseWidth = source.baseWidth;
		target.charWidths = source.charWidths;

		target.objectHeight = source.objectHeight;
		target.ascent = source.ascent;
		target.descent = source.descent;

		target.lineBefore = source.lineBefore;
		target.lineAfter = source.lineAfter;
		target.padding = source.padding;

		target.marginHeight = source.marginHeight;
		target.topPadding = source.topPadding;
		target.bottomPadding = source.bottomPadding;

		target.startFormat = source.startFormat;
		target.endFormat = source.endFormat;

		target.startOffset = source.startOffset;
		target.endOffset = source.endOffset;
	}

	@Override
	public int getSize(int index) {
		// Index 0 is the horizontal size held by Layout. Any other index is the full line height.
		if (index == 0)
			return super.getSize(index);

		return getTotalHeight();
	}

	@Override
	public int getExtent() {
		return baseWidth;
	}

	public int getObjectSize() {
		// Objects taller than the ascent raise the line. For example, objectHeight 300, ascent 240
		// and descent 60 give 360.
		return Math.max(objectHeight, ascent) + descent;
	}

	/**
	* Returns the total height of the line: padding, space before, object size,<br/>
	* space after and margin height.<br/>
	*/
	public int getTotalHeight() {
		return getPadding() + getLineBefore() + getObjectSize() + getLineAfter() + getMarginHeight();
	}

	public int getObjectHeight() {
		return objectHeight;
	}

	public int getAscent() {
		return ascent;
	}

	public int getDescent() {
		return descent;
	}

	public int getLineBefore() {
		return lineBefore;
	}

	public int getLineAfter() {
		return lineAfter;
	}

	public int getSpaceBefore() {
		return lineBefore;
	}

	public int getSpaceAfter() {
		return lineAfter;
	}

	/** The space below the descent that the line height leaves (0 when the line is no taller). */
	public int getLeading() {
		return Math.max(0, getObjectSize() - ascent - descent);
	}

	/** The height of the line's text: ascent, descent and leading. */
	public int getLineHeight() {
		return ascent + descent + getLeading();
	}

	/** The document offset where the text the line shows ends (endOffset counts from its line info). */
	public int getEndBound() {
		return getEnd();
	}
	
	public int getBottomPadding() {
		return bottomPadding;	
	}
	
	public int getTopPadding() {
		return topPadding;
		
	}
	
	public void setBottomPadding(int bottomPadding) {
			this.bottomPadding = bottomPadding;
	}
		
	public void setTopPadding(int topPadding) {
			this.topPadding = topPadding;
		}

	public boolean isVisible() {
		// Visibility depends only on the start offset of the line.
		return FormatLayoutBuilder.isAtOffset(this.element, getStart());
		}
		
	public boolean isLastLine() {
		return getEnd() == element.getEndOffset();
		
	}
		
	public int getPadding() {
		return padding;
	}

	public int getMarginHeight() {
		return marginHeight;
	}

	public Element getElement() {
		return element;
	}

	public int getStart() {
		return element.getStartOffset() + xOffset;
	}

	public int getEnd() {
		return element.getStartOffset() + yOffset;	
	}
	
    /**
     * Returns the same value as getEnd().
     */
    public int getBaseY() {
        return element.getStartOffset() + yOffset;
    }

	public boolean adjustTo(Layout newLayout, Rectangle r, ChangedRange changedRange) {
    	
    	// Layout returns true when position and size are the same; only then are the ranges
    	// compared. A moved or resized line has had both bounds merged there and gives false.
    	boolean changed = super.adjustTo(newLayout, r, changedRange);
    	
		if (changed) {
			if (needsRelayout(changedRange)) {
				// The changed range touches this layout: pass the bounds on.
				newLayout.addRepaintBounds(this.addRepaintBounds(r));
				return true;
			} else {
				// Same element and same range: nothing to update.
				if (this.getElement() == ((LineBlockLayout)newLayout).getElement()
                    && this.getStart() == newLayout.getStart() && this.getEnd() == newLayout.getEnd()) {
                    return false;
                }
		      
                newLayout.addRepaintBounds(addRepaintBounds(r));
				return true;
			}
		}
    	
    	return changed;
    }
				
	/**
	 * Empty ranges touch nothing: a range ending exactly at getStart, or starting exactly at
	 * getEnd, counts as outside the line.
	 */
	private boolean needsRelayout(ChangedRange changedRange) {
    
    if (!changedRange.isValid())
    	 return false;
      
      // The changedRange is before this layout.
      if (getEnd() <=  changedRange.getStart())
      	return false;
      
      // A range wholly before the line still counts when it lies inside this line's element,
      // because the line may then be rewrapped.
      if (changedRange.getEnd() <= getStart()) {
      	
      		// The changedRange ends before this layout: relayout only if
      		// the element starts before the end of the changedRange.
      		if (getElement().getStartOffset() <  changedRange.getEnd())
      			return true;
      			return false;
      	}

      	// The changedRange overlaps this layout.
        return true;
    }

	private float getLeadingSpace(PropertyTable styleTable, DocumentStyles parser) {
		float retVal = 0f;
			
		// Only a layout at origin 0 takes the leading space.
		if (getOrigin(0) == 0) {
			retVal = ElementProperties.getLeadingValue(styleTable, parser);
		}
		return retVal;
	}
	
	private float getTrailingSpace(PropertyTable styleTable, DocumentStyles parser) {
		float retVal = 0f;
		
		// No trailing space inside a SimpleLineLayout.
		if ((getParent() instanceof SimpleLineLayout) == false)
			retVal = ElementProperties.getTrailingValue(styleTable);
		return retVal;
	}
	
	protected Rectangle addRepaintBounds(Rectangle r) {
		int x = getRootOrigin(0);
		int y = getRootOrigin(1);
		int w = getSize(0);
		int h = getSize(1);
	
		// The leading and trailing values are read from the element's attributes.
		PropertyTable	styleTable = getElement().getAttributes();
		DocumentStyles2 parser = ((XMLDocument)getElement().getDocument()).getStyles();

		
		float leading = getLeadingSpace(styleTable, parser);
		float trailing = getTrailingSpace(styleTable, parser);
		// The bounds are narrowed by the leading and trailing space.

		r = unionRect((int)(x + leading), y, (int)(w - (leading + trailing)), h, r);
		return r;
	}

	/**
	* a debug method it returns a string that is useful in logs or other places<br/>
	*/
	protected String getLabel() {
		return "[LineBlockLayout - x : " + this.originX + ", y : " + this.originY +
								", width : " + this.width +
								", objectHeight : " + this.objectHeight + ", ascent : " + this.ascent + ", descent : " + this.descent +
								", lineBefore : " + this.lineBefore +  ", lineAfter : " + this.lineAfter +
								"]";
	}
	
	/**
	 * Sets the start format info of this line
	 */
	public void setFirstLineInfo(LineFormatInfo lineInfo) {
		startFormat = lineInfo;
		// This requires getStart() to be set first. A null lineInfo throws.
		startOffset = getStart() - lineInfo.getStartOffset();
	} 
	
	/**
	 * Sets the end format info of this line 
	 */
	public void setLastLineInfo(LineFormatInfo lineInfo) {
		endFormat = lineInfo;
		endOffset = getEnd() - lineInfo.getStartOffset();
	}
	
	public LineFormatInfo getStartFormat() {
		return startFormat;
	}

	public LineFormatInfo getEndFormat() {
		return endFormat;
	}
	
	public int getStartOffset() {
		return startOffset;
	}

	public int getEndOffset() {
		return endOffset;
	}
	
	public boolean hasMarker(){
		if(marker!=null){
			// When a marker is present, its entries decide the result. With no marker the result
			// is false.
			return marker.hasEntries();
		}
		
		return false;
	}
	
	
	public int getMarkerX(){
		if(marker == null){
			return 0;
		}
		
		// The value is 0 when there is no marker.
		return marker.size();
	}
	
	
	
	public int getMarkerY(){
		if(marker == null){
			// The value -1 means no marker.
			return -1;
		}
		
		return marker.getLastIndex();
	}
	
	public void setBreakInfo(RunList marker){
		this.marker = marker;
	}
	
	public RunList getMarker(){
		return marker;
	}
	
	public void setSpecialRuns(boolean special) {
		specialRuns = special;
	}

	public void setChildren(ArrayList children) {
		this.children = children;
	}
	
	public int getChildElementCount(){
		if(children == null){
			return 0;
		}
		return children.size();
		
	}
	public Element[] getChildren(){
		
		// With no children this returns an empty array, never null.
		Element[] elements = new Element[getChildElementCount()];
		if(elements.length > 0){
			// The array has exactly the list size, so toArray fills it in place.
			children.toArray(elements);
		}
		
		return elements;
	}

	
	
}
