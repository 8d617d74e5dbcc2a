/*
 * Collects the text and element edits of one change as a CompoundEdit and also serves as their
 * ChangeEvent2. addEdit indexes each element-array edit by its branch element and merges later
 * edits into earlier ones, so resolve gives listeners one range per element. Undo and redo run
 * under the document's write lock and flip undone before firing, so merged ranges read removed and
 * added swapped. The start and length can still be changed after creation through the setters.
 */
package com.tf.write.text.xml;

import java.util.Hashtable;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoableEdit;

import com.tf.write.text.xml.event.ChangeEvent2;
import com.tf.write.text.xml.event.EditEventType;
import com.tf.write.text.xml.event.ElementRange;

/**
 * One edit of a document: the text and element changes it is made of (undone together) and the
 * change event listeners get for it. Undo and redo report the change again, reversed on undo.
 */
public class XmlUndoableEdit extends CompoundEdit implements ChangeEvent2 {

	private final XmlContext2 document;

	private int start;

	private int length;

	private final EditEventType type;

	private final Hashtable changes = new Hashtable();

	public XmlUndoableEdit(XmlContext2 document, int start, int length, EditEventType type) {
		this.document = document;
		this.start = start;
		this.length = length;
		this.type = type;
	}

	public boolean addEdit(UndoableEdit edit) {
		if (edit instanceof ElementArrayUndoEdit) {
			ElementArrayUndoEdit e = (ElementArrayUndoEdit) edit;
			ElementRange p = (ElementRange) changes.get(e.getElement());
			// at is where the new change starts inside the earlier change's added children. E.g.
			// earlier index 2 removed [a] and added [b, c, d]; new index 3 removes [c] and adds
			// [x, y]: at is 1, added becomes [b, x, y, d], and the merged range keeps index 2 and
			// [a].
			int at = p == null ? 0 : e.getIndex() - p.getIndex();
			if (p == null) {
				// The first change of an element is stored as it is, since it is an ElementRange
				// itself.
				changes.put(e.getElement(), e);
			} else if (at >= 0 && at + e.getElements().length <= p.getOtherElements().length) {
				// a change among the children an earlier change put in: one range for both, as
				// listeners get one range an element
				java.util.List added = new java.util.ArrayList(java.util.Arrays.asList(p.getOtherElements()));
				added.subList(at, at + e.getElements().length).clear();
				added.addAll(at, java.util.Arrays.asList(e.getOtherElements()));
				changes.put(e.getElement(), new Merged(e.getElement(), p.getIndex(), p.getElements(),
						(Element[]) added.toArray(new Element[0])));
			}
		}
		// Every edit joins the compound edit, merged or not; CompoundEdit refuses it with false
		// once end has been called.
		return super.addEdit(edit);
	}

	public int getStart() {
		return start;
	}

	public int getEnd() {
		return start + length;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public EditEventType getType() {
		return type;
	}

	public EditEventType getEventType() {
		return type;
	}

	public XMLEditorModel getRange() {
		return document;
	}

	public ElementRange resolve(Element e) {
		return (ElementRange) changes.get(e);
	}

	public String getPresentationName() {
		// Every type other than REMOVE and INSERT is named a style change.
		return type == EditEventType.REMOVE ? "deletion" : type == EditEventType.INSERT ? "addition" : "style change";
	}

	public void undo() throws CannotUndoException {
		document.writeLock();
		try {
			super.undo();
			// Set after super.undo succeeds and before the event, so listeners resolving merged
			// ranges see them reversed; a failed undo leaves the flag unchanged and sends nothing.
			undone = true;
			document.fireEdit(new SelectionEventWrapper(document, this, true));
		} finally {
			document.writeUnlock();
		}
	}

	public void redo() throws CannotRedoException {
		document.writeLock();
		try {
			super.redo();
			undone = false;
			document.fireEdit(new SelectionEventWrapper(document, this, false));
		} finally {
			document.writeUnlock();
		}
	}

	private boolean undone;

	/** Changes merged: read the other way round while the edit is undone, as the ones undo swaps. */
	private final class Merged implements ElementRange {
		final Element element;
		final int index;
		final Element[] removed, added;

		Merged(Element element, int index, Element[] removed, Element[] added) {
			this.element = element;
			this.index = index;
			this.removed = removed;
			this.added = added;
		}

		public Element getElement() {
			return element;
		}

		public int getIndex() {
			return index;
		}

		public Element[] getElements() {
			return undone ? added : removed;
		}

		public Element[] getOtherElements() {
			return undone ? removed : added;
		}
	}

	public String toString() {
		return type + " [" + start + "," + getEnd() + "]";
	}
}
