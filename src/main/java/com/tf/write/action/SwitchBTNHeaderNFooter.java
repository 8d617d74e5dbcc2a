/*
 * In header/footer mode, moves the caret between header and footer. If the caret is inside a
 * header element it jumps to the navigator's footer offset, otherwise to its header offset. It
 * then scrolls there and shows the caret.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.XmlException;

import java.awt.event.ActionEvent;

public class SwitchBTNHeaderNFooter extends WriteAction {
	
	public void actionPerformed(ActionEvent e) {
		WriteEditorPane pane = findTextBody(e);
		
        if(!pane.getModeType().isHeaderFooterMode()) {
			return;
		}
        
        XMLDocument document = ((XMLDocument)pane.getXmlDocument());
        int caret = pane.getCaretOffset();
        int offset = 0;
		// Any caret not in a header, including one already in a footer, is sent to the header
		// offset.
		if(document.getHeaderElement(caret) != null) {
			offset = pane.getHeaderFooterNavigator().footerOffset();
		} else {
			offset = pane.getHeaderFooterNavigator().headerOffset();
		}
		
		pane.setMark(offset);
		pane.setDot(offset);
		
        // A modelToView failure only prints its trace; the caret has already been moved.
        try {
			pane.scrollRectToVisible(
			    pane.getHeaderFooterNavigator().modelToView(pane, offset));
		} catch (XmlException rawException) {
			rawException.printStackTrace();
		}
        pane.getCaret().setVisible(true);
    }
}
