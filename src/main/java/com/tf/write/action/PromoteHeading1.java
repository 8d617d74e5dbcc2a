/*
 * Runs the kit's "PromoteHeading1" action on the text body, then refreshes the kit's caret and
 * scroll updaters on a later event-thread turn. It is enabled in outline or heading layout mode
 * when the base mode allows it and the view state is neither 9 nor 10.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.debug.DebugFlags;
import com.tf.write.text.xml.ModeType;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLEditorKit;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.SwingUtilities;

/**
 * Promotes the heading level of the current paragraph or selection.
 * 
 * @see com.tf.write.action.Promote
 */
public class PromoteHeading1 extends WriteAction {

	public void actionPerformed(ActionEvent evt) {
		if (!isEnabledInMode(computeMode(findContainer(evt)))) {
			return;
		}
		WriteEditorPane view = findTextBody(evt);
		final XMLEditorKit kit = (XMLEditorKit) view.getKit();
		// Without a kit it asserts under debug flags and otherwise silently returns.
		if (kit == null) {
			if (DebugFlags.DEBUG_ENABLED) {
				DebugFlags.assertCondition(false);
			}
			return;
		}

		final WriteEditorPane pane = view;
		Action action = kit.getAction("PromoteHeading1");
		action.actionPerformed(new ActionEvent(view, ActionEvent.ACTION_FIRST,
				"PromoteHeading1"));

		// The caret is updated before scrolling, in the same order Promote uses.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				kit.getCaretUpdater().update(pane);
				kit.getScrollUpdater().update(pane);
			}
		});
	}

	public int computeMode(WriteHost panel) {
		if (!isEnabledInMode(super.computeMode(panel))) {
			return 0;
		}

		WriteEditorPane view = panel.getCommandSet()
				.getEditor();

		ModeType layoutMode = view.getLayoutMode();
		// Any other layout mode returns 0 without consulting the view state.
		if (ModeType.MODE_OUTLINE.equals(layoutMode)
				|| ModeType.MODE_HEADING.equals(layoutMode)) {
			// the command is unavailable in view states 9 and 10
			if ((view.getViewState() == 9)
					|| (view.getViewState() == 10)) {
				return 0;
			}

			return 1;

		}
		return 0;
	}

}
