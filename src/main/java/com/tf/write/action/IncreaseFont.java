package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteConstants;
import com.tf.write.ModifierKeys;
import com.tf.write.WriteHost;
import com.tf.write.debug.DebugFlags;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.FontSizeAction;
import com.tf.write.text.xml.PropertyTable;
import com.tf.write.text.xml.Rangeable;
import com.tf.write.text.xml.StyleAttributes;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XML;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.XMLEditorKit;
import com.tf.write.text.xml.XmlException;
import com.tf.write.util.SilentComboBoxUtil;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

/**
 * Increases the current font size.
 * 
 */
public class IncreaseFont extends WriteAction {

	@Override
	public void actionPerformed(final ActionEvent e) {
		int mode = computeMode(findContainer(e));
		if (!isEnabledInMode(mode))
			return;

		final WriteEditorPane editor = findTextBody(e);
		final XMLDocument doc = (XMLDocument) editor.getDocument();
		final XMLEditorKit kit = (XMLEditorKit) editor.getKit();
		Rangeable[] ranges = editor.getSelectedRanges();

		Element element = null;
		// Starts at 1 so the final refresh still runs when a selection contains no R element.
		float curSize, nextSize = 1;
		final boolean selectSize;

		// Do we use the font size table or not?
		final boolean useList = !ModifierKeys.isCommandDown(e) || ModifierKeys.isShiftDown(e);

		// If we have a range, apply to that
		if (ranges != null && ranges.length > 0) {
			int start;
			int end;

			// execute on range
			doc.beginBatch(editor.getCaretOffset());
			for (int range = 0; range < ranges.length; range++) {

				start = ranges[range].getStart();
				end = ranges[range].getEnd();

				while (start < end) {

					// Find the next R element
					element = doc.findElement(start, XML.Tag.R);
					if (element != null) {

						// Get the current font size and apply
						curSize = ElementProperties.getFontSize(element.getAttributes()) / 2.0f;
						nextSize = nextFontSize(curSize, useList);

						if (nextSize > 0) {
							int ivalue = (int) (nextSize * 2);

							StyleAttributes sa = new StyleAttributes();
							ElementProperties.setIntValue(sa, ivalue);

							// Clips the edit to the overlap of the run and the selected range.
							int tStart = Math.max(element.getStartOffset(), start);
							int tLength = Math.min(element.getEndOffset(), end) - tStart;
							doc.setCharacterAttributes(tStart, tLength, sa, false);
							ElementProperties.setIntValue(editor.getCurrentProps(), ivalue);
						}

						// Change our position
						start = element.getEndOffset();
					} else {
						if (DebugFlags.DEBUG_ENABLED) {
							DebugFlags.assertCondition(false);
						}
						start++;
					}
				}
			} // end of for
			doc.endBatch();

			// Restores the selection if applying the attributes cleared it.
			if (editor.getSelectedRanges() == null || editor.getSelectedRanges().length == 0) {
				try {
					editor.setSelectedRanges(ranges);
				} catch (XmlException ex) {
					ex.printStackTrace();
				}
			}

			// select size on display
			selectSize = false;
		} else {
			// If we don't have a range, apply to the current position.

			// Get the current position
			element = doc.findElement(editor.getCaretOffset(), XML.Tag.R);
			Element pElement = doc.findElement(editor.getCaretOffset(), XML.Tag.P);

			if (element != null) {
				// At the start or last offset of a paragraph the pending input attributes are used
				// instead of the run, and the combo box is updated directly.
				if (pElement.getStartOffset() != editor.getCaretOffset() && pElement.getEndOffset() - 1 != editor.getCaretOffset()) {
					curSize = ElementProperties.getFontSize(element.getAttributes());
					selectSize = false;
				} else {
					curSize = ElementProperties.getFontSize((PropertyTable) kit.getInputAttributes());
					selectSize = true;
				}

				// Set the new font size if necessary
				nextSize = nextFontSize(curSize / 2.0f, useList);

				if (nextSize > 0) {
					FontSizeAction action = new FontSizeAction("SizeAction", (int) (nextSize * 2));
					action.actionPerformed(new ActionEvent(editor, ActionEvent.ACTION_FIRST, "SizeAction"));
				}
			} else {
				if (DebugFlags.DEBUG_ENABLED) {
					DebugFlags.assertCondition(false);
				}
				selectSize = false;
			}
		}

		// A size of -1 means no larger size exists, so nothing is selected or refreshed.
		if (nextSize > 0) {
			if (selectSize) {
				SilentComboBoxUtil.selectItemSilently(findContainer(e).getFontCombo(), String.valueOf((int) nextSize));
			} else {
				// The view refresh is deferred to the event thread until the attribute changes are
				// in place.
				SwingUtilities.invokeLater(new Runnable() {

					public void run() {

						kit.getViewHandler().refresh(editor);
					}
				});
			}
		}
	}

	/**
	 * Get the next font size to use. If useList is false, the size simply
	 * goes up by one.
	 * 
	 * @param curSize
	 *            the current font size
	 *            
	 * @param useList
	 * 			  Whether to use the font list or the next value
	 * 
	 * @return the next font size, or -1 if there is none
	 */
	public static float nextFontSize(float curSize, boolean useList) {
		
		// Points above 1638 have no next size; results are capped at 1638.
		if (curSize > 1638.0f)
			return -1;
		
		// Don't use the list --> get the next font size
		if (!useList) {
			
			return Math.min(curSize + 1, 1638.0f);
		}

		// Use the list --> get the SMALLEST font size in the list that is larger than the current one
		else {

			// If we are slightly above the current font size, then return the NEXT font
			// size.
			if ((curSize + 1) < WriteConstants.FONT_SIZE_TABLE[0]) {
				// Below the first table entry the size steps by one, e.g. 5 becomes 6 if the first
				// entry is above 6.
				return curSize + 1;
			} 
			
			// If we are above the largest font size, then use the next value
			else if (curSize >= WriteConstants.FONT_SIZE_TABLE[WriteConstants.FONT_SIZE_TABLE.length - 1]) {
				// Past the last entry the size rounds to a multiple of 10 with
				// Math.round(x/10)*10, e.g. 75 gives 80 and 84 gives 90.
				float size = Math.round((curSize + 5) / 10) * 10;
				if (size > 1638.0f)
					return 1638.0f;
				else
					return size;
			}

			// Otherwise, return the font size one larger
			else {
				// Returns the first entry greater than curSize, which assumes the table is in
				// ascending order.
				for (int i = 0; i < WriteConstants.FONT_SIZE_TABLE.length; i++) {
					if (WriteConstants.FONT_SIZE_TABLE[i] > curSize) {
						return WriteConstants.FONT_SIZE_TABLE[i];
					}
				}
			}
		}
		return -1;
	}

	/**
	 * Enabled (1) in every view mode except 9 and 10.
	 */
	public int computeMode(WriteHost write) {
		int mode = super.computeMode(write);
		int newmode = 0;
		if (!isEnabledInMode(mode))
			return 0;

		WriteEditorPane pane = write.getCommandSet().getView().getEditor();
		if ((pane.getViewMode() == 10) || (pane.getViewMode() == 9))
			newmode = 0;
		else
			newmode = 1;
		return newmode;
	}
}
