package com.tf.write;

import com.tf.write.text.xml.DocumentEditor;

class PanelRefreshTask implements Runnable {

    private final WritePanel panel;

    PanelRefreshTask(WritePanel panel) {
        this.panel = panel;
    }

    /**
     * Refreshes the panel's editor controller. The editor must be a DocumentEditor or the cast
     * throws.
     */
    public void run() {
        DocumentEditor editor = (DocumentEditor)WritePanel.getModel(panel).getKit();

        editor.getController().refresh();
    }

}
