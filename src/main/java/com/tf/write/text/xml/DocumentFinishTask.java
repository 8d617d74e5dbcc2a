package com.tf.write.text.xml;

class DocumentFinishTask implements Runnable {

    final private DocumentEditor document;

    final private TableResizeHandler owner;

    
    DocumentFinishTask(TableResizeHandler owner, DocumentEditor document) {
        this.owner = owner;
        this.document = document;
    }
    
    /**
     * Finishes the document's session when run; the owner is held but never used here.
     */
    public void run() {
        document.getSession().finish();
    }
    
}
