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
        // and action states refreshed for that pane. The pane's kit must be a DocumentEditor. The
        // task runs later: a pane whose document has been uninstalled meanwhile (its panel closed,
        // as Close or another open does) has no updaters left.
        frame.getHost().requestFocusInWindow();
        panel.requestFocusInWindow();
        if (((DocumentEditor)panel.getKit()).getRulerUpdater() != null)
            ((DocumentEditor)panel.getKit()).getRulerUpdater().requestUpdateFor(panel);
        if (((DocumentEditor)panel.getKit()).getActionUpdater() != null)
            ((DocumentEditor)panel.getKit()).getActionUpdater().onStatusChanged(panel);
    }

}
