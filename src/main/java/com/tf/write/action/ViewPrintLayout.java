package com.tf.write.action;

import com.tf.write.WriteAction;

import java.awt.event.ActionEvent;

public class ViewPrintLayout extends WriteAction {
        
	public void actionPerformed(ActionEvent    a) {
        // Sets view mode 11 when a write panel exists.
        if (findWritePanel(a) != null) {
            findWritePanel(a).setViewMode(11);
        }        
	}
}
