/*
 * Delegates inserting a column on the left to the editor kit's action of the same name, once the
 * mode check passes and a table selection exists. computeMode turns the command off in view modes
 * 9 and 10 and in cells of run type 7. It then needs a cell at the caret and a valid selection,
 * both read from the status bar's paragraph state.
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

public class InsertColumnLeft extends WriteAction {
	
	public void actionPerformed(ActionEvent ae) {
		if(!isEnabledInMode(computeMode(findContainer(ae)))) return;
		
		WriteEditorPane jt = findController(ae).getEditor();
		XMLEditorKit tkit = (XMLEditorKit) jt.getKit();
		
		// Without a table selection nothing happens, even though the mode check passed.
		if (!TableLayoutUtil.hasSelection(jt)) return;

		// A new event carries the editor as its source and the command name the kit's action is
		// registered under.
		tkit.getAction("InsertColumnLeft").actionPerformed(new ActionEvent(jt,ActionEvent.ACTION_PERFORMED,"InsertColumnLeft"));

	 }

	@Override
	public int computeMode(WriteHost jn) {
		if (!isEnabledInMode(super.computeMode(jn))){
			return 0;
		}
		WriteEditorPane jt = jn.getCommandSet().getEditor();
		
		if(jt.getViewMode() == 10 || jt.getViewMode() == 9){
			return 0;
		}
		XMLDocument doc = (XMLDocument) jt.getDocument();
		// getCellAt may return null outside a table; the run type check is then skipped, and the
		// final test decides.
		Element prag = doc.getCellAt(jt.getSelectionStart());
		if (prag!=null){
			PropertyTable prop = prag.getAttributes();
			int runType = ElementProperties.getRunType(prop);
			if(runType == 7) 
				return 0;
		}
		
		// Both flags must hold; a cell at the caret with an invalid selection gives 0.
		return (jn.getStatusBar().getParagraphState().isCellExisting() && jn.getStatusBar().getParagraphState().isSelectionValid())? 1:0;

	}

}
