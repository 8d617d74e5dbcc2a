/*
 * Records one laid-out line within an element. Its span is stored relative to the element's start,
 * so the absolute offsets follow the element when it moves. It also holds the line's width, text
 * extent, per-character widths and vertical metrics, from which the text and total heights are
 * computed. Break runs build up in a RunList, a dirty flag marks the line for layout again, and
 * extra elements collect in a list created on first use.
 */
package com.tf.write.text.xml.view5.formatInfo;

import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.view5.layout.RunList;

import java.util.ArrayList;

public class LineFormatInfo extends FormatInfo{
		/**
		 * Offsets from the element's start offset, not absolute positions.
		 */
		public int relativeStart;
		public int relativeEnd;
		
		public float width;
		public float extent;
		public float[] widths;
		public int objectHeight;
		public int ascent;
		public int descent;
		public int topSpace;
		public int bottomSpace;
		public int indent;
		public int spaceAfter;
		public int leadingMargin;
        public int trailingMargin;
		public int flags = 0;
		public int breakType;
		private boolean specialRuns;
		private Element lineBreak;
	  	/**
	  	 * Each line starts with its own empty run list; setBreakInfo adds to it.
	  	 */
	  	private RunList breakState = new RunList();
	  	private boolean dirty = false;
	  	/**
	  	 * Stays null until the first addElement.
	  	 */
	  	private ArrayList elementList = null;
		
        protected void copyLineInfo(LineFormatInfo li) {
            super.copyFrom(li);
            this.relativeStart = li.relativeStart;
            this.relativeEnd = li.relativeEnd;
            this.width = li.width;
            this.extent = li.extent;
            this.widths = li.widths;
            this.objectHeight = li.objectHeight;
            this.ascent = li.ascent;
            this.descent = li.descent;
            this.topSpace = li.topSpace;
            this.bottomSpace = li.bottomSpace;
            this.indent = li.indent;
            this.spaceAfter = li.spaceAfter;
            this.leadingMargin = li.leadingMargin;
            this.trailingMargin = li.trailingMargin;
            this.flags = li.flags;
            this.breakType = li.breakType;
            this.specialRuns = li.specialRuns;
            this.lineBreak = li.lineBreak;
            // The break state, widths and element list are shared with the source, not copied.
            this.breakState = li.breakState;
            this.dirty = li.dirty;
            this.elementList = li.elementList;
        }
       
        public LineFormatInfo(Element element) {
            super(element);
        }
        
        /**
         * Example: an element starting at 100 with the range 105 to 130 stores 5 and 25.
         */
        public void setRange(int startOffset, int endOffset) {
            relativeStart = startOffset -  element.getStartOffset();
            relativeEnd = endOffset - element.getStartOffset();
        }
        
		public LineFormatInfo(Element element, int startOffset, int endOffset) {
			super(element);
			relativeStart = startOffset -  element.getStartOffset();
			relativeEnd = endOffset - element.getStartOffset();
		}
		
		/**
		 * Returns this line when the offset lies in [start, end), otherwise null.
		 */
		public LineFormatInfo getLineFormatInfo(int offset)
		{
			LineFormatInfo ret = null;
			if (getStartOffset() <= offset
				&& getEndOffset() > offset) {
				ret = this;
			}
			return ret;
		}
		
		public int getTextHeight() {
			// Example: object height 12, ascent 10, descent 4 gives 16.
			return Math.max(objectHeight, ascent) + descent;
		}
		
		/**
		 * Example: spaces 2 and 3, text 16 gives 21.
		 */
		public int getTotalHeight() {
			return topSpace + getTextHeight() + bottomSpace;
		}

		/**
		 * Sets the width the line was laid out in, its text extent and character widths, and its
		 * vertical metrics, spacing and margins.
		 */
		public void setMetrics(float width, float extent, float[] widths, int objectHeight, int ascent, int descent,
				int topSpace, int bottomSpace, int indent, int spaceAfter, int leadingMargin, int trailingMargin) {
			this.width = width;
			this.extent = extent;
			this.widths = widths;
			this.objectHeight = objectHeight;
			this.ascent = ascent;
			this.descent = descent;
			this.topSpace = topSpace;
			this.bottomSpace = bottomSpace;
			this.indent = indent;
			this.spaceAfter = spaceAfter;
			this.leadingMargin = leadingMargin;
			this.trailingMargin = trailingMargin;
		}

		public float getWidth() {
			return width;
		}

		/** A cached line is laid out again once an edit marked it dirty. */
		public boolean needsRelayout() {
			return dirty;
		}

		/**
		 * Appends the given runs to the current break state rather than replacing it; the addAll
		 * result is discarded.
		 */
		public void setBreakInfo(RunList info) {
			matchesBreakState(info);
		}

		public RunList getBreakInfo() {
			return breakState;
		}

		public void setSpecialRuns(boolean special) {
			specialRuns = special;
		}

		public boolean hasSpecialRuns() {
			return specialRuns;
		}

		/** The line break element that ends the line. */
		public void setLineBreak(Element e) {
			lineBreak = e;
		}
		
		/**
		 * Absolute start is the element's current start plus relativeStart.
		 */
		public int getStartOffset(){
			return getElement().getStartOffset() + relativeStart;
		}
		
		/**
		 * Absolute end is the element's current start plus relativeEnd.
		 */
		public int getEndOffset(){
			return getElement().getStartOffset() + relativeEnd;
		}
		
		/**
		 * widths prints as an array reference, not its values.
		 */
		public String toString() {
			return "LineFormatInfo [" + width + "," + getStartOffset()+ "," + getEndOffset() + "," + extent + "," + widths + "," + objectHeight + "," + ascent + "," + 
			descent + "," + topSpace + "," + bottomSpace + "," + indent + "," + spaceAfter + "," + element + "]"; 
		}
		
		/**
		 * Adds every entry of the given list to this line's break state and returns
		 * RunList.addAll's result; it does not compare the two lists.
		 */
		public boolean matchesBreakState(RunList breakState){
			return this.breakState.addAll(breakState);
		}

		public boolean hasBreakState(){
			return breakState.hasEntries();
		}
		
		public int getBreakStateIndex() {
			return breakState.getLastIndex();
		}
		
		public RunList getBreakState() {
			return breakState;
		}

		public void setDirty(boolean dirty){
			this.dirty = dirty;
		}
		
		public boolean isDirty(){
			return dirty;
		}

		/**
		 * Creates the list with capacity 2 on first use; getElements returns null until then, and
		 * afterwards returns the live list.
		 */
		public void addElement(Element e){
			if (elementList == null) {
				elementList = new ArrayList(2);			
			}
			elementList.add(e);
		}
		
		public ArrayList getElements(){
			return elementList;
		}
	}
