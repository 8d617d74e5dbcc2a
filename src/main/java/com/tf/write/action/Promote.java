/*
 * Promotes outline level, and only in outline layout mode. List paragraphs are handled by running
 * a fresh DecreaseIndent action. Other paragraphs go to the kit's "Promote" action, after which
 * the caret and scroll updaters are refreshed on a later event-thread turn.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.debug.DebugFlags;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementUtil;
import com.tf.write.text.xml.ModeType;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XML;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.XMLEditorKit;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.SwingUtilities;

/**
 * Promotes the outline level of the current paragraph or selection.
 * 
 * @see com.tf.write.action.DecreaseIndent
 */
public class Promote extends WriteAction {

	public void actionPerformed(ActionEvent evt) {
		if (!isEnabledInMode(computeMode(findContainer(evt)))) {
			return;
		}
		WriteEditorPane view = findTextBody(evt);
		final XMLEditorKit kit = (XMLEditorKit) view.getKit();
		// A missing kit is treated as a programming error: it asserts only when debug flags are
		// on, and in every build the action just returns.
		if (kit == null) {
			if (DebugFlags.DEBUG_ENABLED) {
				DebugFlags.assertCondition(false);
			}

			return;
		}

		final WriteEditorPane pane = view;

		// Only the paragraph at the caret decides the branch, even when a selection spans several
		// paragraphs.
		Element para = ((XMLDocument) pane.getDocument()).getParagraphAt(pane
				.getCaretPosition(), XML.Tag.P);

		if (para != null
				&& ElementUtil.isListParagraph(para.getAttributes())) {
			// list paragraphs are promoted by decreasing the indent
			Action action = new DecreaseIndent();
			// The DecreaseIndent instance receives an event sourced from the editor view; this
			// branch schedules no caret or scroll update here.
			action
					.actionPerformed(new ActionEvent(view,
							ActionEvent.ACTION_FIRST, "DecreaseIndent"));
		} else {

			Action action = kit.getAction("Promote");
			action.actionPerformed(new ActionEvent(view,
					ActionEvent.ACTION_FIRST, "Promote"));

			// The final locals kit and pane let the deferred task refresh caret state, then scroll
			// state, after the promotion has run.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					kit.getCaretUpdater().update(pane);
					kit.getScrollUpdater().update(pane);
				}
			});
		}
	}

	public int computeMode(WriteHost panel) {
		if (!isEnabledInMode(super.computeMode(panel))) {
			return 0;
		}

		WriteEditorPane view = panel.getCommandSet()
				.getEditor();

		ModeType layoutMode = view.getLayoutMode();

		// Enabled (1) only when the view's layout mode is MODE_OUTLINE; any other mode returns 0.
		if (ModeType.MODE_OUTLINE.equals(layoutMode)) {
			return 1;
		}
		return 0;
	}

}
