/*
 * Shows the preferences dialog for the host window when the inherited mode check allows it;
 * computeMode adds no rule of its own and returns the WriteAction result.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.ui.dlg.PreferencesDialog;

import java.awt.event.ActionEvent;

public class Preferences extends WriteAction {

    /**
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent evt) {
        
        if (!isEnabledInMode(computeMode(findContainer(evt)))) {
            return;
        }

        PreferencesDialog.show(findContainer(evt));
    }
    public int computeMode(WriteHost panel) {
        return super.computeMode(panel);
    }

}
