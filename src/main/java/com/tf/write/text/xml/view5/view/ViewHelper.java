/*
 * Finds the field holding the caret for the document view: it reads the view's container and asks
 * AbstractField for the field range at the caret offset.
 */
package com.tf.write.text.xml.view5.view;

import com.tf.write.field.AbstractField;
import com.tf.write.field.FieldPosition;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.view5.TextDocumentView;

import java.awt.Container;

/**
 * What the document view asks about the editor it shows: the field at the caret, whose runs are
 * shaded when field shading is on "when selected".
 */
public class ViewHelper {

    private final TextDocumentView view;

    public ViewHelper(TextDocumentView view) {
        this.view = view;
    }

    /** The main field that holds the caret, or null. */
    public FieldPosition getFieldPosition() {
        Container c = view.getContainer();
        // Any other container, including null, has no caret to look at, so the result is null.
        if (!(c instanceof WriteEditorPane)) {
            return null;
        }
        WriteEditorPane pane = (WriteEditorPane) c;
        return AbstractField.findFieldRange(pane.getCaretOffset(), pane, -1);
    }
}
