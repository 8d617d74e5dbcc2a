/*
 * Opens the date-time dialog when computeMode allows it, which happens only for selection types 0,
 * 1, 2 and 8.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.ui.dlg.InsertDateTimeDialog;

import java.awt.event.ActionEvent;

public class InsertDateTime extends WriteAction {
	
	public void actionPerformed(ActionEvent ae) {
		if(!isEnabledInMode(computeMode(findContainer(ae)))) return;
		
		InsertDateTimeDialog.showDialog(findContainer(ae));
	 }
	
	public int computeMode(WriteHost jn) {
		
		if (!isEnabledInMode(super.computeMode(jn))){
			return 0;
		}
			
		WriteEditorPane jt = jn.getCommandSet().getEditor();
		int styleindex = jt.getSelectionType();
		// Types 0, 1, 2 and 8 enable the command; every other type, such as 9, gives 0.
		if(styleindex==8||styleindex==1||styleindex==0||styleindex==2)
			return 1;		
		return 0;
	 }

}
