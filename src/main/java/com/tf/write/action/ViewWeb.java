package com.tf.write.action;

import com.tf.write.WriteAction;

import java.awt.event.ActionEvent;

public class ViewWeb extends WriteAction {
        
	public void actionPerformed(ActionEvent    a) {
        if (findWritePanel(a) != null) {
            // Sets view mode 12 when a write panel exists.
            findWritePanel(a).setViewMode(12);
        }        
	}
}
