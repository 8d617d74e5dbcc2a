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

        try {
            // A field failure is only printed, so the flag is still cleared and the view is still
            // refreshed.
            AbstractField.refreshFields(doc);
        } catch (Exception e) {
            e.printStackTrace();
        }
       
        final BreakModel breakModel = (BreakModel) doc.getCommandSet().getDocument().getXmlDocument();
        // Cleared after the refresh, so another refresh cannot be queued while this one is
        // running.
        breakModel.setRefreshPending(false);
        
        doc.getCommandSet().getDocument().repaint();
    }
}
