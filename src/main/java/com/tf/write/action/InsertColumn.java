/*
 * Opens the column dialog. computeMode enables it only in print layout, for selection types other
 * than 7, 9 and 10, and when the paragraph at the selection start has no frame properties.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.XML;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.ModeType;
import com.tf.write.text.xml.PropertyTable;
import com.tf.write.ui.dlg.ColumnDialog;

import java.awt.event.ActionEvent;

public class InsertColumn extends WriteAction {
	
	public void actionPerformed(ActionEvent ae) {
		if(!isEnabledInMode(computeMode(findContainer(ae)))) return;
		
		ColumnDialog.showDialog(findContainer(ae));
	 }
	
	public int computeMode(WriteHost jn) {
		if (!isEnabledInMode(super.computeMode(jn))){
			return 0;
		}
			
		WriteEditorPane jt = jn.getCommandSet().getEditor();
		ModeType mt = jt.getLayoutMode();
		if (ModeType.PRINT_LAYOUT.equals(mt)) {
			int styleID = jt.getSelectionType();
			// Types 7, 9 and 10 disable the command; a type such as 0 continues to the frame
			// check.
			if (styleID == 10||styleID==9||styleID==7){
				return 0;
			}
			
			XMLDocument doc = (XMLDocument) jt.getDocument();
			PropertyTable prop = null;
			Element prag = null;
			// If no paragraph is found at the selection start, the frame check is skipped and the
			// command stays enabled.
			prag = doc.getElementAt(jt.getSelectionStart(),XML.Tag.P);
			if(prag!=null){
				prop = prag.getAttributes();
				Object frag;
				frag = ElementProperties.getFrameProps(prop);
				if(frag!=null) return 0;
			}
			return 1;
		} else {//Layout
			return 0;
		}
			
	}
	
}
