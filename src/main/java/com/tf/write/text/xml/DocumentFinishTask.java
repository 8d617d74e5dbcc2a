package com.tf.write.text.xml;

class DocumentFinishTask implements Runnable {

    final private DocumentEditor document;

    final private TableResizeHandler owner;

    
    DocumentFinishTask(TableResizeHandler owner, DocumentEditor document) {
        this.owner = owner;
        this.document = document;
    }
    
    /**
     * Brings the hosts' commands up to date after the resize; the owner is held but never used here.
     */
    public void run() {
        document.refresh();
    }
    
}
