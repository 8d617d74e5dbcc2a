package com.tf.write.ui.dlg;

class DocumentFlagSetter
    implements Runnable {

    private final FindReplaceDialog2 host;

    DocumentFlagSetter(FindReplaceDialog2 host) {
        this.host = host;
    }

    /**
     * Sets the document's active state only when it is not active already.
     */
    public void run() {
        if (!host.getWriteDocument().getState().isActive()) {
            host.getWriteDocument().getState().setActive(true);
        }
    }
}
