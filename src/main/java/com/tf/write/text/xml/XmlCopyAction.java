/*
 * Copies the editor pane's selection to the clipboard when the pane reports selected cells.
 */
package com.tf.write.text.xml;

import java.awt.event.ActionEvent;
import java.io.IOException;

import com.tf.write.debug.DebugFlags;

public class XmlCopyAction extends XmlElementLocator {

    public XmlCopyAction() {
        super("xml-copyaction");
    }

    public void actionPerformed(ActionEvent ev) {
        WriteEditorPane pane = this.getEditorPane(ev);
        pane.getSelectedCells();

        // copy only when cells are selected
        if (pane.getSelectedCells() != null && (pane.getSelectedCells() == null || pane.getSelectedCells().length != 0)) {
            try {
                ClipboardHelper.copySelection(pane);
            } catch (IOException e) {
                // A failed copy is otherwise silent; with debugging enabled it raises a failed
                // assertion.
                if(DebugFlags.DEBUG_ENABLED) {
                    DebugFlags.assertCondition(false);
                }
            }
        }
    }
}
