/*
 * Swing action that redoes the last undone edit on the WritePanel's undo manager. After each redo
 * it refreshes its own enabled state and label, the paired undo action's state, and the panel's
 * attribute listeners.
 */
package com.tf.write;

import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.StyleAttributes;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.undo.CannotRedoException;

// //////////////////////////////////////////
// Redo Action.
class RedoAction extends AbstractAction {
    private final WritePanel writePanel;

    /**
     * Constructs a new object.
     */
    public RedoAction(WritePanel writePanel) {
        super("Redo");
        this.writePanel = writePanel;
        // Starts disabled; only updateRedoState turns it on, once the manager reports canRedo.
        setEnabled(false);
    }

    public void actionPerformed(ActionEvent e) {
        try {
            WritePanel.getUndoManager(writePanel).redo();
        } catch (CannotRedoException cre) {
            // ignore
        }
        // Both actions are refreshed because a redo also makes one more step undoable.
        updateRedoState();
        WritePanel.getUndoAction(writePanel).updateUndoState();
    }

    protected void updateRedoState() {
        // Each call fires a fresh attribute set tagged as redo, holding a redoable flag and a name
        // taken from the manager. When nothing can be redone, the name falls back to the literal
        // "Redo".
        StyleAttributes atts = new StyleAttributes();
        atts.addAttribute(ElementProperties.REDO_UNDO_TYPE_KEY, ElementProperties.REDO_KEY);
        if (WritePanel.getUndoManager(writePanel).canRedo()) {
            setEnabled(true);
            putValue(Action.NAME, WritePanel.getUndoManager(writePanel).getRedoPresentationName());
            atts.addAttribute(ElementProperties.REDOABLE_KEY, new Boolean(true));
            atts.addAttribute(ElementProperties.REDO_NAME_KEY, WritePanel.getUndoManager(writePanel).getPresentationName());
        } else {
            setEnabled(false);
            putValue(Action.NAME, "Redo");
            atts.addAttribute(ElementProperties.REDOABLE_KEY, new Boolean(false));
            atts.addAttribute(ElementProperties.REDO_NAME_KEY, "Redo");
        }
        writePanel.fireAttributesChanged(atts);
    }
}
