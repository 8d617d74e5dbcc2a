/*
 * Presents an XmlUndoableEdit as a ChangeEvent2, delegating start, end, range, resolve and
 * toString to the edit. Only the type can differ: with reverse set, INSERT becomes REMOVE and
 * REMOVE becomes INSERT, while other types pass through unchanged.
 */
package com.tf.write.text.xml;

import com.tf.write.text.xml.event.ChangeEvent2;
import com.tf.write.text.xml.event.EditEventType;
import com.tf.write.text.xml.event.ElementRange;

/**
 * Wraps an XmlUndoableEdit to appear as a change event, optionally with its
 * insert/remove type reversed.
 */
class SelectionEventWrapper implements ChangeEvent2 {

    public SelectionEventWrapper(BreakModel model, XmlUndoableEdit source, boolean reverse) {
	owner = model;
	this.source = null;
	this.type = null;
	this.source = source;
	this.reversed = reverse;
	if (reverse) {
	    if (source.getType().equals(EditEventType.INSERT))
		type = EditEventType.REMOVE;
	    else if (source.getType().equals(EditEventType.REMOVE))
		type = EditEventType.INSERT;
	    else
		type = source.getType();
	} else
	    type = source.getType();
    }

    public XmlUndoableEdit getSource() {
	return source;
    }

    public int getStart() {
	return source.getStart();
    }

    public int getEnd() {
	return source.getEnd();
    }

    public XMLEditorModel getRange() {
	return source.getRange();
    }

    /**
     * Fixed in the constructor; the source edit's type is not read again.
     */
    public EditEventType getType() {
	return type;
    }

    public ElementRange resolve(Element props) {
	return source.resolve(props);
    }

    public String toString() {
	return source.toString();
    }

    private XmlUndoableEdit source;
    private boolean reversed;
    private EditEventType type;
    private final BreakModel owner;
}
