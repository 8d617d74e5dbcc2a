/*
 * Gives the editor pane the keyboard focus, then tells the kit's action updater that the pane's
 * status changed, so tool bar state is recomputed for that pane.
 */
package com.tf.write.ui.control;

import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLEditorKit;

/** After the outline level is applied the editor gets the focus back and the tool bar follows it. */
class RefreshTask implements Runnable {
    private final XMLEditorKit kit;
    private final WriteEditorPane pane;

    RefreshTask(EditorHost box, XMLEditorKit kit, WriteEditorPane pane) {
        this.kit = kit;
        this.pane = pane;
    }

    public void run() {
        pane.requestFocusInWindow();
        kit.getActionUpdater().onStatusChanged(pane);
    }
}
