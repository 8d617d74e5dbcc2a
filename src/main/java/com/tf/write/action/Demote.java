/*
 * Demotes one step in outline layout. On a list paragraph it runs a new IncreaseIndent instead;
 * otherwise it runs the kit action registered as Demote with the pane as source, then queues the
 * kit's caret and scroll updaters on the event thread. computeMode gates actionPerformed, so the
 * command does nothing outside outline layout.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementUtil;
import com.tf.write.text.xml.ModeType;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XML;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.XMLEditorKit;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

/**
 * Demotes the outline level of the current paragraph or selection; list paragraphs are demoted by
 * increasing their indent.
 *
 * @see com.tf.write.action.Promote
 */
public class Demote extends WriteAction {

	public void actionPerformed(ActionEvent evt) {
		if (!isEnabledInMode(computeMode(findContainer(evt)))) {
			return;
		}
		final WriteEditorPane pane = findTextBody(evt);
		final XMLEditorKit kit = (XMLEditorKit) pane.getKit();
		// Only the paragraph at the caret picks the branch, whatever the selection covers.
		Element para = ((XMLDocument) pane.getDocument()).getParagraphAt(pane.getCaretPosition(), XML.Tag.P);
		if (para != null && ElementUtil.isListParagraph(para.getAttributes())) {
			// The updaters below are not queued on this branch.
			new IncreaseIndent().actionPerformed(new ActionEvent(pane, ActionEvent.ACTION_FIRST, "IncreaseIndent"));
			return;
		}
		kit.getAction("Demote").actionPerformed(new ActionEvent(pane, ActionEvent.ACTION_FIRST, "Demote"));
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				kit.getCaretUpdater().update(pane);
				kit.getScrollUpdater().update(pane);
			}
		});
	}

	/** Available only in outline layout mode. */
	public int computeMode(WriteHost host) {
		// A disabled base mode gives 0 before the layout mode is read.
		if (!isEnabledInMode(super.computeMode(host))) {
			return 0;
		}
		WriteEditorPane pane = host.getCommandSet().getWritePanel().getDocumentModel();
		return ModeType.MODE_OUTLINE.equals(pane.getLayoutMode()) ? 1 : 0;
	}
}
