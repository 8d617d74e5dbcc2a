package com.tf.write.action;

import com.tf.write.WriteAction;

import java.awt.event.ActionEvent;

public class ViewJS extends WriteAction {
        
	public void actionPerformed(ActionEvent    a) {
        // The panel may be null, and then nothing happens. View mode 13 is set.
        if (findWritePanel(a) != null) {
            findWritePanel(a).setViewMode(13);
        }
	}
}
