/*
 * Opens the convert-to-table dialog when computeMode allows it. computeMode returns 1 only when
 * all of these hold: the selection is not empty, the root view is unlocked, and the view type is
 * neither 9 nor 10. The element at the selection end must also not be run type 13, and the start
 * and end must share a style name.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.ui.dlg.ChangeToTableDialog;

import java.awt.event.ActionEvent;

public class ChangeToTable extends WriteAction {
    public void actionPerformed(ActionEvent e) {
        if (!isEnabledInMode(computeMode(findContainer(e)))) return;
        ChangeToTableDialog.show(findContainer(e));
    }

	public int computeMode(WriteHost window) {
		if(!isEnabledInMode(super.computeMode(window)))
			return 0;
		else{
			WriteEditorPane body = window.getCommandSet().getWritePanel().getEditor();
			if ((body.getViewType() == 10) || (body.getViewType() == 9)) return 0;
			// A locked (protected) document disables conversion.
			if(body.getLayoutUI().getRootView(body).isLocked()){
				return 0;
			}else{
				int start = body.getStartIndex();
				int end = body.getEndIndex();
				// Example: start 10 and end 10 form an empty selection and give 0; start 10 and
				// end 40 go on to the run-type and style checks.
				if(start != end){
					XMLDocument doc = (XMLDocument)body.getDocument();
					if(ElementProperties.getRunType(doc.getElement(end).getAttributes()) == 13){
						return 0;
					}
					// A selection whose two ends carry different style names returns 0.
					if(!doc.getStyleName(start).equals(doc.getStyleName(end))){
						return 0;
					}
					return 1;
					
				}else{
					return 0;
				}
			}
			
		}
	}
}
