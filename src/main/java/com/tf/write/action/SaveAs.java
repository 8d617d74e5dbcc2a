/*
 * Runs the Save As command: once the mode check passes, it hands the event's host to a new Save
 * instance's trySave, which confirms any pending UCS entries and then shows the Save As dialog.
 */
package com.tf.write.action;

import com.tf.write.FeatureFlags;
import com.tf.write.WriteAction;
import com.tf.write.WriteHost;

import java.awt.event.ActionEvent;

public class SaveAs extends WriteAction {

    /**
     * {@inheritDoc}
     */
    public void actionPerformed(ActionEvent e) {
        if (!isEnabledInMode(computeMode(findContainer(e)))) {
            return;
        }

        //show the 'save as' dialog
        new Save().trySave(findContainer(e), 0);
    }

    /**
     * {@inheritDoc}
     */
    public int computeMode(WriteHost controller) {
        if (FeatureFlags.isDisabled(controller)) {
            return 0;
        }
        return super.computeMode(controller);
    }

}
