package com.tf.write.ui.dlg;

class DocumentFlagSetter
    implements Runnable {

    private final FindReplaceDialog2 host;

    DocumentFlagSetter(FindReplaceDialog2 host) {
        this.host = host;
    }

    /**
     * Sets the active state of the document's panel only when it is not active already.
     */
    public void run() {
        com.tf.write.WritePanel panel = host.getWritePanel();
        if (panel != null && !panel.isActive()) {
            panel.setActive(true);
        }
    }
}
