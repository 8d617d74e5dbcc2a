/*
 * Opens the break dialog and tells it whether a section or page break lies at either end of the
 * selection. computeMode enables the command only in print layout, for allowed selection types,
 * away from a section break at the selection start, and outside framed paragraphs.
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
import com.tf.write.ui.dlg.InsertBreakDialog;

import java.awt.event.ActionEvent;

public class InsertBreak extends WriteAction {
	
	public void actionPerformed(ActionEvent ae) {
		// Repeating the mode check keeps the dialog closed whenever the command is off.
		if(!isEnabledInMode(computeMode(findContainer(ae)))) return;
		
		WriteEditorPane jt = findTextBody(ae);
		XMLDocument doc = (XMLDocument) jt.getDocument();
		int selfrom = jt.getSelectionStart();
		int selto = jt.getSelectionEnd();
		// The flag is true when any of the four lookups finds a break; a page break at selto alone
		// is enough.
		InsertBreakDialog.showDialog(findContainer(ae),doc.getSectionBreakAt(selfrom)!=null ||
							doc.getSectionBreakAt(selto)!=null ||
							(doc.getPageBreakAt(selfrom)!=null ||
							doc.getPageBreakAt(selto)!=null));
	 }
	
	public int computeMode(WriteHost jn) {
		if (!isEnabledInMode(super.computeMode(jn))){
			return 0;
		}
			
		WriteEditorPane jt = jn.getCommandSet().getEditor();
		ModeType mt = jt.getLayoutMode();
		if (!ModeType.PRINT_LAYOUT.equals(mt)) {//Layout
			return 0;
		}
		
		int styleID = jt.getSelectionType();
		// Selection types 3 to 7, 9 and 10 disable the command; every other type goes on to the
		// document checks.
		switch (styleID) {
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 9:
		case 10:
			return 0;
		default:
			XMLDocument doc = (XMLDocument) jt.getDocument();
			// A section break at the selection start disables the command.
			if(doc.getSectionBreakAt(jt.getSelectionStart())!=null)
				return 0;
			Element el = null;
			el = doc.getElementAt(jt.getSelectionStart(),XML.Tag.P);
			if(el!=null){
				PropertyTable prop = el.getAttributes();
				Object frag;
				frag = ElementProperties.getFrameProps(prop);
				// Non-null frame properties mean the paragraph is framed, and the command is
				// disabled there.
				if(frag!=null) return 0;
			}
			return 1;
		}
	}
}
