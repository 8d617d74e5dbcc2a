package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.ui.dlg.WordCountDialog;

import java.awt.event.ActionEvent;

public class WordCount extends WriteAction {

	public void actionPerformed(ActionEvent    a) {
		if (!this.isEnabledInMode(computeMode(findContainer(a))))
			return;

		WordCountDialog.showDialog(findContainer(a)); 
	}
    
    public int computeMode(WriteHost h) {
        // Adds no conditions to the base mode.
        return super.computeMode(h);
    }
}
