package com.tf.write.text.xml;

import java.awt.Rectangle;

/**
   A task to scroll to a given rectangle
*/
class ScrollToRectTask implements Runnable {
    /**
     * Captures the view and the target rectangle so the scroll can run later, for example on the
     * event thread.
     */
    ScrollToRectTask(EditorView context, EditorComponent view, Rectangle r) {
        this.context = context;
        this.view = view;
        this.bounds = r;
    }
    
    /**
     * Delegates to the view, which decides how far to scroll.
     */
    public void run() {
        // Scroll the bounding rectangle into view if the view requires scrolling.
        view.scrollRectToVisible(this.bounds);
    }
    
    private final Rectangle bounds;
    private final EditorComponent view;
    private final EditorView context;
}
