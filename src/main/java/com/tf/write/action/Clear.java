/*
 * Clears content in the editor found for the event by running a new ClearAction with that editor
 * as the event source. It is gated by the inherited computeMode, which is returned unchanged.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.ClearAction;
import com.tf.write.text.xml.TextEditorKit;
import com.tf.write.text.xml.WriteEditorPane;

import java.awt.event.ActionEvent;

public class Clear extends WriteAction {
	
	public void actionPerformed(ActionEvent actionevent) 
	{
	     // Nothing is cleared when the inherited mode says the action is disabled.
	     if (!isEnabledInMode(computeMode(findContainer(actionevent))))
	    	  return;
	     
	     WriteEditorPane editorpane = findTextBody(actionevent);     			     			
	     TextEditorKit kit =  (TextEditorKit)findTextBody(actionevent).getKit();
		 ClearAction clearAction = new ClearAction();
		 // ClearAction works on the editor passed as the event source.
		 clearAction.actionPerformed(new ActionEvent(editorpane,ActionEvent.ACTION_PERFORMED, "clear"));
	}
	
	public int computeMode(WriteHost writehost) 
	{
       return super.computeMode(writehost);    
	}
}
