/*
 * Runs the kit action DemoteBodyText on the pane the event came from, then queues the kit's caret
 * and scroll updaters to run after it on the event dispatch thread. actionPerformed does nothing
 * unless computeMode enables it: base mode enabled, outline or heading layout, and no selection of
 * type 9 or 10.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.ModeType;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLEditorKit;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

/**
 * Demotes the current paragraph or selection to body text.
 *
 * @see com.tf.write.action.PromoteHeading1
 */
public class DemoteBodyText extends WriteAction {

	public void actionPerformed(ActionEvent evt) {
		if (!isEnabledInMode(computeMode(findContainer(evt)))) {
			return;
		}
		final WriteEditorPane pane = findTextBody(evt);
		final XMLEditorKit kit = (XMLEditorKit) pane.getKit();
		kit.getAction("DemoteBodyText").actionPerformed(new ActionEvent(pane, ActionEvent.ACTION_FIRST, "DemoteBodyText"));
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				kit.getCaretUpdater().update(pane);
				kit.getScrollUpdater().update(pane);
			}
		});
	}

	/** Available only in outline or heading layout modes, with no shape selected. */
	public int computeMode(WriteHost host) {
		if (!isEnabledInMode(super.computeMode(host))) {
			return 0;
		}
		WriteEditorPane pane = host.getCommandSet().getWritePanel().getDocumentModel();
		ModeType mode = pane.getLayoutMode();
		if (!ModeType.MODE_OUTLINE.equals(mode) && !ModeType.MODE_HEADING.equals(mode)) {
			return 0;
		}
		// Types 9 and 10 are the ones KitAction.tableMode also rejects; any other type gives 1.
		return pane.getSelectionType() == 9 || pane.getSelectionType() == 10 ? 0 : 1;
	}
}
