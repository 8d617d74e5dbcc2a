package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

/**
 * Action that needs an enclosing STYLES element and targets STYLE; it performs no edit of its own.
 */
public class InsertPageNumberStyleAction extends ActionBase4 {
    private static XML.Tag[] requiredTags =
        new XML.Tag[] {XML.Tag.STYLES};

    /**
     * Creates a new InsertPageNumberStyleAction object.
     */
    public InsertPageNumberStyleAction() {
        super("insert-pagenumber-style-action", requiredTags, XML.Tag.STYLE);
    }

    /**
     * Does nothing.
     *
     * @param event the action event
     */
    public void actionPerformed(ActionEvent event) {
    }
}
