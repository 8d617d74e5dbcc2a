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
     * Tells the host that the style dialog has closed, but only once the window is actually
     * disposed.
     */
    public void windowClosed(WindowEvent event)
    {
        owner.getWriteHost().onDialogClosed();
    }
}
