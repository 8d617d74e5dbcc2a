package com.tf.write.text.xml;

/**
 * One highlighted range of a RangeHighlighter: its ends, kept as positions that move with edits,
 * and the painter that draws it.
 */
class DropCapModel implements Span {

    Countable startPos;
    Countable endPos;
    HighlightPainter painter;

    DropCapModel(RangeHighlighter owner) {
    }

    public int getStart() {
        return startPos.getOffset();
    }

    public int getEnd() {
        return endPos.getOffset();
    }

    public int getStartOffset() {
        return getStart();
    }

    public int getEndOffset() {
        return getEnd();
    }

    public HighlightPainter getView() {
        return painter;
    }
}
