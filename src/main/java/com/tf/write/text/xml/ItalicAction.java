/*
 * Action that flips italic for the selection: it reads the caret format and applies the opposite
 * value.
 */
package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

/**
 * Toggles italic on the selection, based on the caret format.
 */
public class ItalicAction extends StyledEditorAction {

    /**
     * Creates an ItalicAction
     */
    public ItalicAction() {
        super("font-italic");
    }

    public void actionPerformed(ActionEvent e) {
        WriteEditorPane editor = getEditorPane(e);

        if (editor != null) {
            // Negates the caret format's italic flag, so italic text becomes upright and upright
            // text italic.
            boolean italic = !ElementProperties.isItalic(getStyledEditorKit(
                    editor).getCaretFormat());
            StyleAttributes tmp = new StyleAttributes();
            ElementProperties.setItalic(tmp, italic);
            setAttributeToSelection(editor, tmp, false);
        }
    }

}
