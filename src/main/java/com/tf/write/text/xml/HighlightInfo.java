package com.tf.write.text.xml;

class HighlightInfo implements Span {
	Countable start;
	Countable end;
	HighlightPainter painter;
	private final RangeHighlighter	owner;
					
	public HighlightInfo(RangeHighlighter _owner) {
		this.owner = _owner;
	}
	
	public int getStart() {
		return start.getCount();
	}

	public int getEnd() {
		return end.getCount();
	}

	public HighlightPainter getView() {
		return painter;
	}
	
	public String toString(){
		return new StringBuffer().append("HighlightInfo [")
			.append(getStart())
			.append(" ,")
			.append(getEnd())
			.append("]")
			.toString();
	}
}
