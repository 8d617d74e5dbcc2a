package com.tf.write.text.xml;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 * An undoable edit that sets new attributes on an element
 * and restores the old ones on undo.
 */
public class AttributeUndoableEdit extends AbstractUndoableEdit {

	/**
	 * The element that holds the attributes.
	 */
	protected Element element;

	/**
	 * The new attributes that will be set.
	 */
	protected PropertyTable newAttrs;

	/**
	 * The old attributes that will be restored if undo is called.
	 */
	protected PropertyTable oldAttrs;

	/**
	 * Whether to replace the old attributes.
	 */
	protected boolean replace;

	public AttributeUndoableEdit(Element element,
								 PropertyTable newAttrs,
								 boolean replace) {
		super();
		this.element = element;
		this.newAttrs = newAttrs;
		this.replace = replace;
		// Snapshots the attributes at construction time; undo restores this copy, not the state
		// seen at the moment of redo.
		this.oldAttrs = element.getAttributes().copyTable();
	}

	public void redo() throws CannotRedoException {
		super.redo();

		AttributeSet2 attr = (AttributeSet2)element.getAttributes();
		if (replace) {
			// In replace mode the set is emptied first, so old keys absent from newAttrs are
			// dropped.
			attr.removeAll(attr);
		}
		attr.addAll(newAttrs);
	}

	public void undo() throws CannotUndoException {
		super.undo();

		AttributeSet2 attr = (AttributeSet2)element.getAttributes();
		// Undo always clears fully before restoring, whatever replace says.
		attr.removeAll(attr);
		attr.addAll(oldAttrs);
	}
}
