package com.tf.write;

import com.tf.write.text.xml.DocumentEditor;

class PanelUpdateTask implements Runnable {

    private final WritePanel panel;

    PanelUpdateTask(WritePanel panel) {
        this.panel = panel;
    }

    /**
     * Runs the controller refresh. The editor must be a DocumentEditor or the cast throws.
     */
    public void run() {
        DocumentEditor editor = (DocumentEditor)WritePanel.getModel(panel).getKit();

        editor.getController().refresh();
    }

}
