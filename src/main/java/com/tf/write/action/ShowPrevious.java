/*
 * In header/footer mode, moves the caret to the previous header or footer offset from the pane's
 * HeaderFooterNavigator, scrolls to it and shows the caret. Outside that mode the action returns
 * at once.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XmlException;

import java.awt.event.ActionEvent;

public class ShowPrevious extends WriteAction {

    public void actionPerformed(ActionEvent e) {
        WriteEditorPane pane = findTextBody(e);

        if(!pane.getModeType().isHeaderFooterMode()) {return;}

        int offset = pane.getHeaderFooterNavigator().previousOffset();
        // Offsets below 0 mean there is no earlier area, so nothing moves. Mark and dot are set to
        // the same offset to leave an empty selection there.
        if(offset > -1) {
            pane.setMark(offset);
            pane.setDot(offset);
            // An XmlException from modelToView is printed and ignored; the caret keeps its new
            // position.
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
