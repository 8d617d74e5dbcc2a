/*
 * Decides whether a caret insert is consumed: it climbs from the caret's component to the
 * enclosing WriteHost, then either opens the layout dialog for two caret states or inspects the
 * run at the selection start.
 */
package com.tf.write.text.xml;

import java.awt.Component;

import com.tf.write.WriteHost;
import com.tf.write.ui.dlg.LayoutDialogOpener;

public class InsertableChecker implements MouseHandler {
    private EditorView caret;

    /**
     * Creates a new InsertableChecker object.
     *
     * @param caret the caret to check
     */
    public InsertableChecker(EditorView caret) {
        // Failing in the constructor lets handleCaretInsert use caret without null checks.
        if (caret == null) {
            throw new NullPointerException("caret is null..");
        }

        this.caret = caret;
    }

    /**
     * Handles the caret position and reports whether it was consumed.
     *
     * @return true if handled
     */
    boolean handleCaretInsert() {
        boolean consumed = false;
        Object originalCursor = null;

        // find the WriteHost that contains the caret's component
        Component focusComponent = caret.getComponent();

        // With no WriteHost ancestor, the method returns false and nothing else happens.
        while (focusComponent != null &&
                (focusComponent instanceof WriteHost) == false) {
            focusComponent = focusComponent.getParent();
        }

        if (focusComponent == null) {
            return false;
        }

        WriteHost writeHost = (WriteHost) focusComponent;

        WriteEditorPane pane = writeHost.getCommandSet().getDocument();

        // States 9 and 10 open the layout dialog whatever the position and always report consumed.
        switch (caret.getState()) {
            case 9 :
            case 10 :

                LayoutDialogOpener.showLayoutDialog(writeHost);
                consumed = true;

                break;

            default :

                XMLDocument d = (XMLDocument) writeHost.getCommandSet().getDocument().getDocument();

                // Math.min of mark and dot is the selection start in either direction, e.g. mark
                // 12 and dot 5 give 5.
                Element el = d.findElement(Math.min(caret.mark, caret.dot), XML.Tag.R);

                int runType = ElementProperties.getRunType(el.getAttributes());

                if ((runType == 16) ||
                        (runType == 17)) {
                    // Run types 16 and 17 move the caret one past the selection start, e.g. from 5
                    // to 6.
                    pane.setCaretPosition(Math.min(caret.mark, caret.dot) + 1);

                    consumed = true;
                } else {
                    el = d.getElementAfter(Math.min(caret.mark, caret.dot));

                    // Otherwise the insert counts as consumed only when the next element spans
                    // exactly one position; the caret stays put.
                    if ((el != null) &&
                            (((el.getEndOffset() - el.getStartOffset()) == 1))) {
                        consumed = true;
                    }
                }

                break;
        }

        return consumed;
    }
}
