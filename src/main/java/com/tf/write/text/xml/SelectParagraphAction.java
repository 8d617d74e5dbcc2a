package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

import javax.swing.Action;

class SelectParagraphAction extends EditorAction {
    /**
     * The first part of the action
     */
    private Action first;

    /**
     * The second part of the action
     */
    private Action second;

    /**
     * Creates select paragraph action, <code>select-paragraph</code>
     */
    SelectParagraphAction() {
        super("select-paragraph");

        first = new ToggleAttributeAction("pigdog", false);
        second = new ParagraphIndentAction("pigdog", true);
    }

    /**
     * Does selection paragraph
     * <br>
     * @param event an action event
     */
    public void actionPerformed(ActionEvent event) {
        // Order matters: the first action runs before the second extends to the paragraph end, so
        // swapping them would select a different range.
        first.actionPerformed(event);
        second.actionPerformed(event);
    }
}
