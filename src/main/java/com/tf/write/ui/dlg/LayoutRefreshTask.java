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
     * Text layout is refreshed before page layout, since pages are built from the text.
     */
    public void run() {
        document.getTextLayout().refresh();
        document.getPageLayout().refresh();
    }

}
