package com.tf.write.text.xml.view5.formatInfo;

import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.view5.layout.RunList;

import java.util.ArrayList;

public class LineFormatInfo extends FormatInfo{
		public int relativeStart;
		public int relativeEnd;
		
		public float ascent;
		public float descent;
		public float[] tabStops;
		public int fontAscent;
		public int fontDescent;
		public int leading;
		public int paddingTop;
		public int paddingBottom;
		public int marginTop;
		public int marginBottom;
		public int indent;
        public int justifyWidth;
		public int flags = 0;
	  	private RunList breakState = new RunList();
	  	private boolean dirty = false;
	  	private ArrayList elementList = null;
		
        protected void copyLineInfo(LineFormatInfo li) {
            super.copyFrom(li);
            this.relativeStart = li.relativeStart;
            this.relativeEnd = li.relativeEnd;
            this.ascent = li.ascent;
            this.descent = li.descent;
            this.tabStops = li.tabStops;
            this.fontAscent = li.fontAscent;
            this.fontDescent = li.fontDescent;
            this.leading = li.leading;
            this.paddingTop = li.paddingTop;
            this.paddingBottom = li.paddingBottom;
            this.marginTop = li.marginTop;
            this.marginBottom = li.marginBottom;
            this.indent = li.indent;
            this.justifyWidth = li.justifyWidth;
            this.flags = li.flags;
            // The break state, tab stops and element list are shared with the source, not copied.
            this.breakState = li.breakState;
            this.dirty = li.dirty;
            this.elementList = li.elementList;
        }
       
        public LineFormatInfo(Element element) {
            super(element);
        }
        
        public void setOffsets(int startOffset, int endOffset) {
            // Offsets are stored relative to the element start, so the line follows the element
            // when earlier text moves it.
            relativeStart = startOffset -  element.getStartOffset();
            relativeEnd = endOffset - element.getStartOffset();
        }
        
		public LineFormatInfo(Element element, int startOffset, int endOffset) {
			super(element);
			relativeStart = startOffset -  element.getStartOffset();
			relativeEnd = endOffset - element.getStartOffset();
		}
		
		/**
		 * Matches when offset lies in the half-open span from start up to end.
		 */
		public LineFormatInfo getLineFormatInfo2(int offset)
		{
			LineFormatInfo ret = null;
			if (getStartOffset() <= offset
				&& getEndOffset() > offset) {
				ret = this;
			}
			return ret;
		}
		
		public int getTextHeight() {
			// Example: font ascent 12, descent 4, leading 2 gives 14.
			return (int)Math.max(fontAscent, fontDescent) + leading;
		}
		
		/**
		 * Example: margins 2 and 3, padding 1 and 1, text 14 gives 21.
		 */
		public int getTotalHeight() {
			return marginTop + paddingTop + getTextHeight() + paddingBottom + marginBottom;
		}

		public void setLineMetrics(float ascent, float descent, float[] tabStops, int fontAscent, int fontDescent, int leading,
				int paddingTop, int paddingBottom, int marginTop, int marginBottom, int indent, int justifyWidth) {
			this.ascent = ascent;
			this.descent = descent;
			this.tabStops = tabStops;
			this.fontAscent = fontAscent;
			this.fontDescent = fontDescent;
			this.leading = leading;
			this.paddingTop = paddingTop;
			this.paddingBottom = paddingBottom;
			this.marginTop = marginTop;
			this.marginBottom = marginBottom;
			this.indent = indent;
			this.justifyWidth = justifyWidth;
		}
		
		public int getStartOffset(){
			return getElement().getStartOffset() + relativeStart;
		}
		
		public int getEndOffset(){
			return getElement().getStartOffset() + relativeEnd;
		}
		
		public String toString() {
			return "LineFormatInfo [" + ascent + "," + getStartOffset()+ "," + getEndOffset() + "," + descent + "," + tabStops + "," + fontAscent + "," + fontDescent + "," + 
			leading + "," + paddingTop + "," + paddingBottom + "," + marginTop + "," + marginBottom + "," + element + "]"; 
		}
		
		public boolean matchesBreakState(RunList breakState){
			// Appends the given entries to this line's break state and returns what the add
			// reports, so calling it changes state.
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
		 * The list is created lazily, so getElements returns null until the first add.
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
