/*
 * Delegates inserting a column on the right to the editor kit's InsertColumnRight action, after
 * the mode check and only when a table selection exists.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLEditorKit;
import com.tf.write.text.xml.TableLayoutUtil;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.PropertyTable;

import java.awt.event.ActionEvent;

public class InsertColumnRight extends WriteAction {
	
	public void actionPerformed(ActionEvent ae) {
		if(!isEnabledInMode(computeMode(findContainer(ae)))) return;
		
		WriteEditorPane jt = findController(ae).getEditor();
		XMLEditorKit tkit = (XMLEditorKit) jt.getKit();
		
		// Without a table selection nothing happens, even though the mode check passed.
		if (!TableLayoutUtil.hasSelection(jt)) return;

		// A new event carries the editor as its source and the kit's command name.
		tkit.getAction("InsertColumnRight").actionPerformed(new ActionEvent(jt,ActionEvent.ACTION_PERFORMED,"InsertColumnRight"));

	 }
		
	public int computeMode(WriteHost jn) {
		
		if (!isEnabledInMode(super.computeMode(jn))){
			return 0;
		}
			
		WriteEditorPane jt = jn.getCommandSet().getEditor();
		// The checks match InsertColumnLeft: view modes 9 and 10 and a run type 7 cell turn it
		// off, and the caret must be in a cell with the selection in one table.
		if(jt.getViewMode() == 10 || jt.getViewMode() == 9){
			return 0;
		}
		XMLDocument doc = (XMLDocument) jt.getDocument();
		// A null cell skips the run type check and leaves the result to the status bar flags.
		Element prag = doc.getCellAt(jt.getSelectionStart());
		if (prag!=null){
			PropertyTable prop = prag.getAttributes();
			int runType = ElementProperties.getRunType(prop);
			if(runType == 7) 
				return 0;
		}
		// Both status bar flags must be true for the command to be enabled.
		return (jn.getStatusBar().getParagraphState().isCellExisting() && jn.getStatusBar().getParagraphState().isSelectionValid())? 1:0;

	 }

}
