/*
 * In header/footer mode, moves the caret to the next header or footer offset supplied by the
 * pane's HeaderFooterNavigator, scrolls it into view and shows the caret. In any other mode it
 * does nothing.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XmlException;

import java.awt.event.ActionEvent;

public class ShowNext extends WriteAction {

    public void actionPerformed(ActionEvent e) {
        WriteEditorPane pane = findTextBody(e);

        if(!pane.getModeType().isHeaderFooterMode()) {return;}

        int offset = pane.getHeaderFooterNavigator().nextOffset();
        // A negative offset means there is no next area, so the caret stays put. Setting mark and
        // then dot to the same offset collapses any selection.
        if(offset > -1) {
            pane.setMark(offset);
            pane.setDot(offset);
            // A failed modelToView only prints its trace; the caret has already moved and is still
            // made visible.
            try {
                pane.scrollRectToVisible(
                    pane.getHeaderFooterNavigator().modelToView(pane, offset));
            } catch (XmlException rawException) {
                rawException.printStackTrace();
            }
            pane.getCaret().setVisible(true);
        }
    }
}
