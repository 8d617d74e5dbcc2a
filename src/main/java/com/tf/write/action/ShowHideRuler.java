/*
 * Toggles the session ruler setting held in the host's WriteOptions, then shows or hides the ruler
 * according to controller.isRulerVisible(). computeMode returns 0 in preview, outline and
 * full-screen views. Otherwise it returns 1, with 2 added while sessionRuler is set.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.WriteOptions;
import com.tf.write.text.xml.ModeType;
import com.tf.write.text.xml.WriteEditorPane;

import java.awt.event.ActionEvent;

public class ShowHideRuler extends WriteAction {
    public void actionPerformed(ActionEvent e) {
        if (!isEnabledInMode(computeMode(findContainer(e)))) {
            return;
        }

        WriteHost host = findContainer(e);
        WriteOptions controller = host.getController();

        controller.setSessionRuler(!controller.sessionRuler);
        // Visibility is read back through isRulerVisible instead of being taken straight from the
        // toggled sessionRuler value.
        host.setRulerVisible(controller.isRulerVisible());
    }

    public int computeMode(WriteHost host) {
        if (!super.isEnabledInMode(super.computeMode(host))) {
            return 0;
        }
        int mode = 1;
        WriteEditorPane pane = host.getCommandSet().getDividerBox().getDocumentModel();
        ModeType doc = pane.getModeType();

        // no ruler in these view modes
        if (ModeType.PREVIEW.equals(doc)
            || ModeType.OUTLINE.equals(doc)
            || ModeType.FULL_SCREEN.equals(doc)) {
            return 0;
        }

        WriteOptions controller = host.getController();

        // Bit 2 follows sessionRuler itself, so the checked state matches what the action toggles.
        mode |= (controller.sessionRuler) ? 2 : 0;
        return mode;
    }
}
