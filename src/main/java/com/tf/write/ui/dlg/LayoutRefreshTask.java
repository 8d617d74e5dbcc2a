package com.tf.write.ui.dlg;

import com.tf.write.text.xml.DocumentEditor;

/**
 * Refreshes the layout of the given document editor.
 */
class LayoutRefreshTask implements Runnable {

    private final ParagraphListDialog owner;
    private final DocumentEditor document;
    
    LayoutRefreshTask(ParagraphListDialog owner, DocumentEditor document) {
        this.owner = owner;
        this.document = document;
    }
    
    /**
     * Lays out and repaints the views of the owner's window, whose document was changed.
     */
    public void run() {
        owner.refreshDocumentView();
    }

}
