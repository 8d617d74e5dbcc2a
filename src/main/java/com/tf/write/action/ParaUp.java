/*
 * Handles a paragraph-up keystroke. It finds the paragraph at the caret and moves to that
 * paragraph's start if the position is not already there. If it is already at the start, it walks
 * backward paragraph by paragraph until it finds one whose mode matches the view's layout mode.
 * Holding Shift extends the selection instead of moving the caret.
 */
package com.tf.write.action;

import com.tf.write.ModifierKeys;
import com.tf.write.WriteAction;
import com.tf.write.text.xml.DocumentEditor;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ModeType;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XML;
import com.tf.write.text.xml.XMLDocument;

import java.awt.event.ActionEvent;

/**
 * Moves caret (selection) to the start of the current paragraph, or to the
 * preceding paragraph in the same layout mode.
 */
public class ParaUp extends WriteAction {

	public void actionPerformed(ActionEvent evt) {
		if (!isEnabledInMode(computeMode(findContainer(evt)))) {
			return;
		}
		boolean shiftDown = ModifierKeys.isShiftDown(evt);
		WriteEditorPane view = findTextBody(evt);
		XMLDocument doc = (XMLDocument) view.getDocument();
		DocumentEditor ed = (DocumentEditor) view.getKit();
		int dot = view.getCaret().getDot();
		int mark = view.getCaret().getMark();

		// With Shift held and the dot after the mark, the position comes from the view's selection
		// anchor; in every other case it is the caret position.
		int pos = (shiftDown) ? ((dot > mark) ? view.getSelectionAnchor()
				: view.getCaretPosition()) : view.getCaretPosition();
		Element para = doc.getParagraphAt(pos, XML.Tag.P);
		ModeType layoutMode = view.getLayoutMode();
		if (para != null) {
			int prevPos = para.getStartOffset() - 1;
			if (pos == para.getStartOffset()) {
				// move to previous paragraph with the same layout mode
				Element e = null;
				// Example: the current paragraph starts at 40, so the search begins at 39; if the
				// paragraph there starts at 20 but its mode differs, the next probe is 19. The
				// loop ends without moving when no paragraph is found or the probe drops below 0.
				while ((e = doc.getParagraphAt(prevPos, XML.Tag.P)) != null) {
					if (layoutMode.equals(DocumentEditor.getModeAt(e
							.getStartOffset(), e.getStartOffset(), view))) {
						if (shiftDown) {
							view.extendSelectionTo(e.getStartOffset());
						} else {
							view.moveCaretTo(e.getStartOffset());
						}
						return;
					}

					prevPos = e.getStartOffset() - 1;
					if (prevPos < 0)
						break;
				}
			} else {
				// move to start of this paragraph
				if (shiftDown) {
					view.extendSelectionTo(para.getStartOffset());
				} else {
					view.moveCaretTo(para.getStartOffset());
				}
			}
		}
	}
}
