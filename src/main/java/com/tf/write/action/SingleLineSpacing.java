/*
 * Applies single line spacing by forwarding to the editor kit's "SingleLineSpacing" action on the
 * divider box's pane. computeMode returns 0 for area types 10 and 9. Otherwise it returns 1, with
 * 2 added when the current paragraph already has single spacing.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLEditorKit;

import java.awt.event.ActionEvent;

public class SingleLineSpacing extends WriteAction {

    public void actionPerformed(ActionEvent e) {
        // The inherited isEnabledInMode is applied to this class's computeMode result.
        if (!super.isEnabledInMode(computeMode(findContainer(e)))) {
            return;
        }

        WriteEditorPane pane = findController(e).getDividerBox().getDocumentModel();
        ((XMLEditorKit)pane.getKit()).getAction("SingleLineSpacing").actionPerformed(
            new ActionEvent(pane, ActionEvent.ACTION_PERFORMED, "LineSpacingAction"));
    }

    public int computeMode(WriteHost host) {
        if (!super.isEnabledInMode(super.computeMode(host))) {
            return 0;
        }

        int mode = 0;
        WriteEditorPane pane = host.getCommandSet().getDividerBox().getDocumentModel();
        int modeType = pane.getAreaType();

        if (modeType == 10
            || modeType == 9) {
            return 0;
        }

        mode = 1;

        // line spacing in 240ths, shown as a percentage
        int value = host.getStatusBar().getCharacterState().getLineSpacing() * 100 / 240;
        // Bit 2 is set only for line rule 0 at exactly 100. Spacing 240 gives 240*100/240 = 100,
        // while 276 gives 115. Integer division also maps 241 and 242 to 100, so those values
        // count as single too.
        mode |= (host.getStatusBar().getCharacterState().getLineRule() == 0 && value == 100) ? 2 : 0;
        return mode;
    }

    public boolean isActive() {
        return true;
    }
}
