/*
 * Swing action that undoes the last edit on the WritePanel's undo manager. After each undo it
 * refreshes its own enabled state and label, the paired redo action's state, and the panel's
 * attribute listeners.
 */
package com.tf.write;

import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.StyleAttributes;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.undo.CannotUndoException;

// ////////////////////////////////////////////
// Undo Action.
class UndoAction extends AbstractAction {
    private final WritePanel writePanel;

    /**
     * Constructs a new object.
     */
    public UndoAction(WritePanel writePanel) {
        super("Undo");
        this.writePanel = writePanel;
        // Starts disabled; only updateUndoState turns it on, once the manager reports canUndo.
        setEnabled(false);
    }

    public void actionPerformed(ActionEvent e) {
        try {
            WritePanel.getUndoManager(writePanel).undo();
        } catch (CannotUndoException ce) {
            // ignore
        }
        // Both actions are refreshed because an undo also makes one more step redoable.
        updateUndoState();
        WritePanel.getRedoAction(writePanel).updateRedoState();
    }

    protected void updateUndoState() {
        // Each call fires a fresh attribute set tagged as undo, holding an undoable flag and a
        // name taken from the manager. When nothing can be undone, the name falls back to the
        // literal "Undo".
        StyleAttributes atts = new StyleAttributes();
        atts.addAttribute(ElementProperties.REDO_UNDO_TYPE_KEY, ElementProperties.UNDO_KEY);
        if (WritePanel.getUndoManager(writePanel).canUndo()) {
            setEnabled(true);
            putValue(Action.NAME, WritePanel.getUndoManager(writePanel).getUndoPresentationName());
            atts.addAttribute(ElementProperties.UNDOABLE_KEY, new Boolean(true));
            atts.addAttribute(ElementProperties.UNDO_NAME_KEY, WritePanel.getUndoManager(writePanel).getPresentationName());
        } else {
            setEnabled(false);
            putValue(Action.NAME, "Undo");
            atts.addAttribute(ElementProperties.UNDOABLE_KEY, new Boolean(false));
            atts.addAttribute(ElementProperties.UNDO_NAME_KEY, "Undo");
        }
        writePanel.fireAttributesChanged(atts);
    }
}
