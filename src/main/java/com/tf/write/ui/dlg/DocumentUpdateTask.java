package com.tf.write.ui.dlg;

import com.tf.write.text.xml.DocumentEditor;

/**
 * Refreshes the view of the document.
 */

class DocumentUpdateTask implements Runnable {

    private final DocumentEditor document;
    private final ControlDialog owner;

    DocumentUpdateTask(ControlDialog owner, DocumentEditor document){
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
