/*
 * A menu item whose label and action command are both the suggested word, carrying the start and
 * end offsets of the text it replaces.
 */
package com.tf.write.ui.control;

import javax.swing.JMenuItem;

/** A spelling suggestion of the context menu: the text that replaces the word between its offsets. */
public class SuggestionItem extends JMenuItem {
    private final int startOffset;
    private final int endOffset;

    public SuggestionItem(String suggestion, int startOffset, int endOffset) {
        super(suggestion);
        // Set explicitly, so a listener can read the replacement text from the event's action
        // command.
        setActionCommand(suggestion);
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }

    public int getStartOffset() {
        return startOffset;
    }

    public int getEndOffset() {
        return endOffset;
    }
}
