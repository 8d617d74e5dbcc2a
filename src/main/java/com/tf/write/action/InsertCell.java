package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.PropertyTable;
import com.tf.write.ui.dlg.InsertCellDialog;
import com.tf.write.ComponentFinder;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;

public class InsertCell extends WriteAction {
	
	public void actionPerformed(ActionEvent ae) {
		if(!isEnabledInMode(computeMode(findContainer(ae)))) return;
		
		InsertCellDialog.showDialog(findContainer(ae));
	 }
	
	/**
	 * The panel component named InsertCell is shown only while the table state's mode is
	 * InsertCell; this runs before the enabled check, so the panel is updated even when the
	 * command is off.
	 */
	public int computeMode(WriteHost jn) {
		JComponent jc = (JComponent)ComponentFinder.find(jn.getPanelAt(0), "InsertCell");
		// Compares strings with ==, so the match is by reference: a name that is equal but a
		// different String instance counts as no match.
		if(jn.getStatusBar().getParagraphState().getMode() == "InsertCell")
			jc.setVisible(true);
		else
			jc.setVisible(false);		

		if (!isEnabledInMode(super.computeMode(jn))) {
			return 0;
		}
		
		WriteEditorPane jt = jn.getCommandSet().getEditor();
		
		// View modes 9 and 10 turn the command off.
		if(jt.getViewMode() == 10 || jt.getViewMode() == 9){
			return 0;
		}
		XMLDocument doc = (XMLDocument) jt.getDocument();
		Element prag = doc.getCellAt(jt.getSelectionStart());
		if (prag!=null){
			PropertyTable prop = prag.getAttributes();
			int runType = ElementProperties.getRunType(prop);
			// A cell with run type 7 turns the command off.
			if(runType == 7) 
				return 0;
		}
		

		// Enabled only with the caret in a cell and the selection within one table.
		return (jn.getStatusBar().getParagraphState().isCellExisting() && jn.getStatusBar().getParagraphState().isSelectionValid())?1:0;
	}

}
