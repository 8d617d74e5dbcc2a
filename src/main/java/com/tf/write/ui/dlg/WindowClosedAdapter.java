package com.tf.write.ui.dlg;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowClosedAdapter extends WindowAdapter
{
    private final StyleDialog owner;
    
    WindowClosedAdapter(StyleDialog owner)
    {
        this.owner = owner;
    }
    
    /**
     * Once the style dialog is disposed, the document is laid out and painted again with the
     * styles as they were left.
     */
    public void windowClosed(WindowEvent event)
    {
        owner.refreshDocumentView();
    }
}
