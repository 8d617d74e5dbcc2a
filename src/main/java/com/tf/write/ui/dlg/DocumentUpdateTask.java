package com.tf.write.ui.dlg;

import com.tf.write.text.xml.DocumentEditor;

/**
 * Refreshes the view of the document.
 */

class DocumentUpdateTask implements Runnable {

    private final DocumentEditor document;
    private final ParagraphDialog2 owner;

    DocumentUpdateTask(ParagraphDialog2 owner, DocumentEditor document){
        this.owner = owner;
        this.document = document;
    }

    /**
     * Only the document view is refreshed; the owner is kept but not used here.
     */
    public void run(){
        document.getView().refresh();
    }
}
