/*
 * Sets the text colour from a colour chooser event. The colour is the chooser's selection, or its
 * no-fill colour when the selection state is 2. It is applied by running a FontColorAction on the
 * editor that findTextBody resolves. Events from any other source do nothing.
 */
package com.tf.write.action;

import com.tf.common.control.TFColorChooser;
import com.tf.write.WriteAction;
import com.tf.write.text.xml.FontColorAction;
import com.tf.write.text.xml.WriteEditorPane;

import java.awt.Color;
import java.awt.event.ActionEvent;

/**
 * @exclude
 */
public class CharColor extends WriteAction{
	public void actionPerformed(ActionEvent actionevent){
		Object source = actionevent.getSource();
		if(source instanceof TFColorChooser){
			TFColorChooser c = (TFColorChooser)source;
			Color color = c.getSelectedColor();
	        int state = c.getSelectionState();
	        // state 2 takes the chooser's no-fill color
	        if(state == 2)
	        	color = c.getNoFillColor();
	        
	        // Without a text body there is nothing to colour, so the event is dropped.
	        WriteEditorPane editor = findTextBody(actionevent);
	        if(editor == null)
	        	return;
	        
			// The new event carries the editor as its source, which is how FontColorAction knows
			// which pane to recolour.
			new FontColorAction(color).actionPerformed(new ActionEvent(editor, ActionEvent.ACTION_PERFORMED, "ColorAction"));
		}
	}
}
