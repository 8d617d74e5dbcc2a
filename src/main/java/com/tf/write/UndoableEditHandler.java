/*
 * Turns editor undo events into undo manager entries and refreshes the undo and redo actions. An
 * edit between a BEGIN_GROUP and an END_GROUP marker is buffered with the markers and handed over
 * only when END_GROUP arrives. Other edits go straight to the manager. While ignoring is set,
 * every event is dropped.
 */
package com.tf.write;

import com.tf.write.text.xml.XmlUndoableEdit;
import com.tf.write.text.xml.event.EditEventType;

import java.util.Vector;

import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.UndoableEdit;

class UndoableEditHandler implements UndoableEditListener {
    private boolean         grouping;
    private Vector          pendingEdits;
    /**
     * When true, undoableEditHappened returns at once, and neither the buffer nor the grouping
     * state changes.
     */
    private boolean         ignoring;
    private final WritePanel writePanel;

    UndoableEditHandler(WritePanel writePanel)  {
        this.writePanel = writePanel;
        this.grouping = false;
        this.pendingEdits = new Vector();
        this.ignoring = false;
    }

    public void setIgnoring(boolean ignoring) {
        this.ignoring = ignoring;
    }

    public boolean isIgnoring() {
        return ignoring;
    }

    /** UndoableEditListener ************************************************************************************ */
    public void undoableEditHappened(UndoableEditEvent e) {
        if (ignoring)
            return;
        UndoableEdit edit = e.getEdit();
        // Every edit must be an XmlUndoableEdit; any other type makes this cast throw
        // ClassCastException.
        XmlUndoableEdit entry = (XmlUndoableEdit) edit;
        // The markers are buffered along with the edits, so they reach the undo manager too. A
        // second BEGIN_GROUP is simply buffered, and the first END_GROUP flushes all of it.
        if (entry.getEventType() == EditEventType.BEGIN_GROUP) {
            grouping = true;
            pendingEdits.add(edit);
        } else if (entry.getEventType() == EditEventType.END_GROUP) {
            grouping = false;
            pendingEdits.add(edit);
            // only the begin and end markers: nothing to record
            if (pendingEdits.size() == 2) {
                pendingEdits.removeAllElements();
                return;
            }
            // Edits are added in arrival order, BEGIN marker first and END marker last.
            for (int i = 0; i < pendingEdits.size(); i++) {
                edit = (UndoableEdit) pendingEdits.elementAt(i);
                WritePanel.getUndoManager(writePanel).addEdit(edit);
            }
            // Notify group undoable edit
            WritePanel.getUndoAction(writePanel).updateUndoState();
            WritePanel.getRedoAction(writePanel).updateRedoState();
            pendingEdits.removeAllElements();
        } else if (grouping) {
            pendingEdits.addElement(edit);
        } else {
            WritePanel.getUndoManager(writePanel).addEdit(edit);
            // Notify undoable edit
            WritePanel.getUndoAction(writePanel).updateUndoState();
            WritePanel.getRedoAction(writePanel).updateRedoState();
        }
    }
}
