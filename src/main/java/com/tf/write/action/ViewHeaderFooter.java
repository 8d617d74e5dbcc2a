package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLDocument;

import java.awt.event.ActionEvent;

/**
 *  Lets the user view and edit the header/footer.
 */
public class ViewHeaderFooter extends WriteAction {

    public ViewHeaderFooter() {
    }

    public void actionPerformed(ActionEvent e) {
        int mode = computeMode(findContainer(e));
        if(!isEnabledInMode(mode))
            return;
        // Its menu item is checked while a header or footer is edited: chosen then, it closes it.
        if(isSupported(mode)) {
            findContainer(e).getActionMap().get("HeaderFooterClose").actionPerformed(e);
            return;
        }

        WriteEditorPane ctb = findTextBody(e);
        // A negative index means there is no header or footer, so the caret does not move.
        int index = ctb.getNotes().getHeaderFooterIndex();

        if(index > -1){
            ctb.setCaretPosition(index);
            ctb.scrollToPosition(index);
        }
    }

    public int computeMode(WriteHost form) {
        if(!isEnabledInMode(super.computeMode(form)))
            return 0;

        int b = 1;
        WriteEditorPane editor = form.getCommandSet().getView().getEditor();
        XMLDocument doc = (XMLDocument) editor.getDocument();

        // Bit 2 is set when the caret is already inside a header or footer. For example, the
        // result is 3 there and 1 elsewhere.
        if(doc.getHeaderFooterAt(editor.getCaretPosition()) != null)
            b |= 2;
        return b;
    }
}
