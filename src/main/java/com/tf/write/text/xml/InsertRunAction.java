/*
 * Sets up the base action with P as the allowed tag and R as the target tag, and leaves all the
 * work to it.
 */
package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

public class InsertRunAction extends ActionBase4 {
    private static XML.Tag[] allowedTags = { XML.Tag.P };
    
    public InsertRunAction() {
        super("insert-run", allowedTags, XML.Tag.R);
    }
    
    public void actionPerformed(final ActionEvent e) {
        super.actionPerformed(e);
    }        
}
