package com.tf.write.action;

import com.tf.write.WriteAction;

import java.awt.event.ActionEvent;

public class ViewLayout extends WriteAction {
        
	public void actionPerformed(ActionEvent    a) {
        // Sets view mode 10, the same mode as ViewNormal.
        if (findWritePanel(a) != null) {
            findWritePanel(a).setViewMode(10);
        }        
	}
}
