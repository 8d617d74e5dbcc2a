package com.tf.write.text.xml;

import java.awt.Rectangle;

/**
 * Scrolls the owner's scroll pane so that the given rectangle is visible.
 */
class ScrollToRectRunnable
    implements Runnable
{
    Rectangle rect;
    private final EditorView owner;

    ScrollToRectRunnable(EditorView owner, Rectangle rect)
    {   
        this.owner = owner;
        this.rect = rect;
    }
    
    public void run()
    {
        // Does nothing while the owner has no scroll pane.
        if(owner.textComponent != null)
        {
            owner.textComponent.scrollRectToVisible(rect);
        }
    }
}
