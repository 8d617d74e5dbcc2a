/*
 * Runs the editor kit's ApplyHeading2 action on the editor, then schedules the paragraph applier
 * and the style refresher for a later turn of the event queue. computeMode returns 0 when the base
 * mode is rejected or the view type is 9 or 10, and 1 otherwise.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.debug.DebugFlags;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLEditorKit;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.SwingUtilities;

public class ApplyHeading2 extends WriteAction {
    public void actionPerformed(ActionEvent e) {
        if (!isEnabledInMode(computeMode(findContainer(e)))) return;
        final XMLEditorKit kit;
        final WriteEditorPane textBody = findTextBody(e);
        kit = (XMLEditorKit) textBody.getKit();
        // Without a kit there is no action to run: debug builds trip an assertion, and other
        // builds just return.
        if (kit == null) {
            if (DebugFlags.DEBUG_ENABLED) {
                DebugFlags.assertCondition(false);
            }
            return;
        }
        // apply the heading.
		Action action = kit.getAction("ApplyHeading2");
		action.actionPerformed(new ActionEvent(textBody, ActionEvent.ACTION_PERFORMED, "ApplyHeading2"));
        // apply style to paragraph.
        SwingUtilities.invokeLater(new Runnable() {

            // Runs after the current event finishes, so the applier and refresher work on the
            // paragraph as the heading action left it.
            public void run() {
                kit.getParagraphApplier().apply(textBody);
                kit.getStyleRefresher().refresh(textBody);
            }
        });
    }
    public int computeMode(WriteHost host) {
		if (!isEnabledInMode(super.computeMode(host)))
			return 0;
		else {
			WriteEditorPane textBody = host.getCommandSet().getWritePanel().getEditor();
			if ((textBody.getViewType() == 9) || (textBody.getViewType() == 10)) return 0;
				int mode = 1;
				return mode;
		}
	}
}
