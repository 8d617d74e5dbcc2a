package com.tf.write.action;

import com.tf.write.WriteAction;

import java.awt.event.ActionEvent;

public class ViewLayout extends WriteAction {
        
	public void actionPerformed(ActionEvent    a) {
        // Selects page 10, the same page as ViewNormal.
        if (findWritePanel(a) != null) {
            findWritePanel(a).setCurrentPage(10);
        }        
	}
}
