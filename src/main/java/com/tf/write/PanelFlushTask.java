package com.tf.write;

import com.tf.write.text.xml.DocumentEditor;

/**
 * Refreshes the ruler through the panel model's kit, which must be a DocumentEditor.
 */
class PanelFlushTask implements Runnable {
    
    /**
     * The target panel.
     */
    private final WritePanel panel;
   
    /**
     * Constructor.
     * @param panel Panel
     */
    PanelFlushTask(WritePanel panel) {
        this.panel = panel;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    public void run() {
        ((DocumentEditor)WritePanel.getModel(panel).getKit()).getRulerUpdater().requestUpdate();
    }

}
