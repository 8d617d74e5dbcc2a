/*
 * Holds one highlighted span for a RangeHighlighter, together with the painter that draws it.
 * Start and end are read from Countable positions on every call, so the span follows whatever
 * those counters report.
 */
package com.tf.write.text.xml;

class DropCapModel implements Span {
	Countable startPos;
	Countable endPos;
	HighlightPainter painter;
	private final RangeHighlighter	owner;
					
	public DropCapModel(RangeHighlighter _owner) {
		this.owner = _owner;
	}
	
	public int getStart() {
		return startPos.getCount();
	}

	public int getStartOffset() {
		return getStart();
	}

	public int getEnd() {
		return endPos.getCount();
	}

	public int getEndOffset() {
		return getEnd();
	}

	public HighlightPainter getView() {
		return painter;
	}
	
	/**
	 * For a span from 3 to 8 this gives HighlightInfo [3 ,8].
	 */
	public String toString(){
		return new StringBuffer().append("HighlightInfo [")
			.append(getStart())
			.append(" ,")
			.append(getEnd())
			.append("]")
			.toString();
	}
}
