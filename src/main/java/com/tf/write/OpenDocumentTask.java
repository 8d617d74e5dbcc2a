package com.tf.write;

import com.tf.write.text.xml.DocumentEditor;
import com.tf.write.text.xml.WriteEditorPane;

class OpenDocumentTask implements Runnable {
    /**
     * Frame.
     */
    private final WritePanelContainer frame;
    
    /**
     * The target panel.
     */
    private final WriteEditorPane panel;
   
    /**
     * Constructor.
     * @param frm Frame
     * @param panel Panel
     */
    OpenDocumentTask(WritePanelContainer frm, WriteEditorPane panel) {
        this.frame = frm;
        this.panel = panel;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    public void run() {
        // Focus goes to the host window first, then the editor pane, and only then are the ruler
        // and action states refreshed for that pane. The pane's kit must be a DocumentEditor.
        frame.getHost().requestFocusInWindow();
        panel.requestFocusInWindow();
        ((DocumentEditor)panel.getKit()).getRulerUpdater().requestUpdateFor(panel);
        ((DocumentEditor)panel.getKit()).getActionUpdater().onStatusChanged(panel);
    }

}
