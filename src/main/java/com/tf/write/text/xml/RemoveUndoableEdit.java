/*
 * Undoable edit over a fixed text range of a RestoreOwner. Undo captures the range's elements and
 * text and then removes the range. Redo inserts the saved text back at the same offset and
 * restores the saved elements over it.
 */
package com.tf.write.text.xml;

import java.util.Vector;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

class RemoveUndoableEdit extends AbstractUndoableEdit {

    protected int startOffset;

    protected int length;

    protected String removedText;

    protected Vector removedElements;

    private final RestoreOwner store;

    protected RemoveUndoableEdit(RestoreOwner store, int startOffset,
            int length) {
        this.store = store;
        this.startOffset = startOffset;
        this.length = length;
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.undo.AbstractUndoableEdit#undo()
     */
    public void undo() throws CannotUndoException {
        super.undo();
        try {
            // Capturing must come before removeText, since afterwards the range's content is gone.
            removedElements = store.getElements(null, startOffset, length);
            removedText = store.getText(startOffset, length);
            store.removeText(startOffset, length, true);
        } catch (XmlException ble) {
            ble.printStackTrace();
            // Store failures are printed and rethrown as the undo framework's exception.
            throw new CannotUndoException();
        }
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.undo.AbstractUndoableEdit#redo()
     */
    public void redo() throws CannotRedoException {
        super.redo();
        try {
            store.insertText(startOffset, removedText, true);
            // Clearing the saved content means a later redo uses only what the most recent undo
            // captured.
            removedText = null;
            if (removedElements != null) {
                store.restoreElements(removedElements, startOffset, length);
                removedElements = null;
            }
        } catch (XmlException ble) {
            ble.printStackTrace();
            throw new CannotRedoException();
        }
    }

}
