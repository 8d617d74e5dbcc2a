/*
 * Looks up the editor pane from the event, casts its document to XMLDocument and reads the
 * selection start, then the selection end, into one local.
 */
package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

public class ShowDocumentInfoAction extends StyledEditorAction {
    public ShowDocumentInfoAction(String title) {
	super(title);
    }

    public void actionPerformed(ActionEvent ae) {
	WriteEditorPane owner = getEditorPane(ae);
	XMLDocument doc = (XMLDocument)owner.getDocument();
	int pos = owner.getSelectionStart();
	pos = owner.getSelectionEnd();
    }
}
