/*
 * Inserts a section break at the caret through the editor kit's "SectionBreak" action, wrapped
 * between beginEdit at the caret position and endEdit on the document.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.text.xml.InsertSectionBreakAction2;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.XMLEditorKit;

import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * Add the section break
 */

public class SectionBreak extends WriteAction {
    /**
     * Used in two ways, as the action's column count and as the event's command string. For
     * example, 2 gives setColumnCount(2) and the command "2".
     */
    int sectionType = 0;

    public void setSectionType(int type) {
        this.sectionType = type;
    }

    public int getSectionType() {
        return sectionType;
    }

    public void actionPerformed(ActionEvent ev) {
        WriteEditorPane textpane = findController(ev).getPanel().getDocumentModel();
        XMLEditorKit kit = (XMLEditorKit) textpane.getKit();
        XMLDocument document = (XMLDocument) textpane.getDocument();
        document.beginEdit(textpane.getCaretPosition());
        Action act = kit.getAction("SectionBreak");
        ((InsertSectionBreakAction2) act).setColumnCount(getSectionType());
        act.actionPerformed(new ActionEvent(textpane,
                                            ActionEvent.ACTION_PERFORMED, new StringBuffer().append("").append(sectionType).toString()));
        document.endEdit();
    }
}
