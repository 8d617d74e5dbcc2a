package com.tf.write;

import com.tf.write.field.AbstractField;
import com.tf.write.text.xml.BreakModel;

/**
 * Refreshes the fields of a document and then its view.
 */
class DocumentRefreshTask implements Runnable {
    private final WriteHost doc;
    private final WriteHost window;
    
    DocumentRefreshTask(WriteHost window, WriteHost doc) {
        this.window = window;
        this.doc = doc;
    }
    
    /**
     * Does nothing when there is no active editor; otherwise refreshes the fields, then clears the
     * pending flag, then repaints.
     */
    public void run() {
        if ((window.getCommandSet() == null) || (window.getCommandSet().getDocument() == null)) {
            return;
        }

        final BreakModel breakModel = (BreakModel) doc.getCommandSet().getDocument().getXmlDocument();
        // The refresh after an open is part of the loading: the panel keeps its edits out of the
        // undo history (as the page count pass of WriteActionManager does), and the document keeps
        // its changed state.
        final boolean modified = breakModel.hasChanges();
        doc.getCommandSet().getWritePanel().setModified(true);
        try {
            // A field failure is only printed, so the flag is still cleared and the view is still
            // refreshed.
            AbstractField.refreshFields(doc);
        } catch (Exception e) {
            e.printStackTrace();
        }
        doc.getCommandSet().getWritePanel().setModified(false);
        breakModel.setModified(modified);
       
        // Cleared after the refresh, so another refresh cannot be queued while this one is
        // running.
        breakModel.setRefreshPending(false);
        
        doc.getCommandSet().getDocument().repaint();
    }
}
