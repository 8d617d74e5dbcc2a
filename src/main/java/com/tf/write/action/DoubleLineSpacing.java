/*
 * Enabled like any kit command unless a selection of type 9 or 10 is active; computeMode also
 * reports the checked state.
 */
package com.tf.write.action;

import com.tf.write.WriteHost;
import com.tf.write.text.xml.WriteEditorPane;

/**
 * Sets double line spacing on the selected paragraphs (the kit's DoubleLineSpacing action).
 */
public class DoubleLineSpacing extends KitAction {

	/**
	 * Bit 2 is the checked state: line rule 0 and 200 percent of 240 units.
	 */
	public int computeMode(WriteHost frame) {
		if (!isEnabledInMode(super.computeMode(frame))) {
			return 0;
		}
		WriteEditorPane pane = frame.getCommandSet().getWritePanel().getDocumentModel();
		if (pane.getSelectionType() == 10 || pane.getSelectionType() == 9) {
			return 0;
		}
		// Integer percent of 240: spacing 480 gives 200 and returns 3 with rule 0; 479 gives 199
		// and returns 1.
		int value = frame.getStatusBar().getCharacterState().getLineSpacing() * 100 / 240;
		return 1 | ((frame.getStatusBar().getCharacterState().getLineRule() == 0) && (value == 200) ? 2 : 0);
	}

	public boolean isActive() {
		return true;
	}
}
