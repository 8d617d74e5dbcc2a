/*
 * Applies the size typed or picked in the font-size combo and shows the caret's size in it. The
 * combo holds whole points and the document uses half-points, so actionPerformed doubles the value
 * and computeMode halves it. Silent selections made by computeMode are ignored by actionPerformed.
 */
package com.tf.write.action;

import com.tf.write.FontRegistry;
import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.FontSizeAction;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.util.MessageDialogs;
import com.tf.write.util.SilentComboBoxUtil;

import java.awt.event.ActionEvent;

import javax.swing.JComboBox;

public class FontSizeSelect extends WriteAction {
	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();
		if (o instanceof JComboBox) {
			JComboBox combo = (JComboBox) o;

			if (SilentComboBoxUtil.isSilent(combo)) {
				return;
			}

			WriteEditorPane editPane = findTextBody(e);
			if (editPane == null) {
				return;
			}

			Object item = combo.getEditor().getItem();
			if (item == null) {
				return;
			}

			final int min = 1;
			final int max = 1638;
			int size = FontRegistry.getDefaultFontSize();
			String preSetText = (!(item instanceof String)) ? "" : (String) item; 
			int prevPos = combo.getSelectedIndex();        
			// Text must parse to 1..1638; out-of-range values show a message and restore the
			// previous index. Unparsable text does the same, except that text equal to
			// FontRegistry.getFontSizeString() falls through and applies the default size.
			if (item instanceof String && ((String) item).length() > 0) {
				try {
					size = Integer.parseInt((String) item);
					if (size <= 0 || size > max) {
						Object[] message0 = { new Integer(min), new Integer(max) };
						MessageDialogs.showFormattedMessage(editPane.getParent(), "IDMS_MSG_OUTOFLIMIT_FONT_SIZE", message0,
								0);
						combo.setSelectedIndex(prevPos);
						return;
					}
				} catch (NumberFormatException e1) {
					MessageDialogs.showMessage(editPane.getParent(), "IDMS_MSG_INVALID_FONT_SIZE", 0);
					combo.setSelectedIndex(prevPos);
					if (!preSetText.equals(FontRegistry.getFontSizeString())) { 
						return;
					}
				}
			} else if (item instanceof Integer) {
				size = ((Integer) item).intValue();
			} else {
				return;
			}

			// Example: "12" becomes 24 half-points.
			size <<= 1; // point to half-point
			// trace callers requesting a 4-point size
			if (size == 8)
				Thread.dumpStack();
			
			FontSizeAction action = new FontSizeAction("SizeAction", size);
			action.actionPerformed(new ActionEvent(editPane, ActionEvent.ACTION_PERFORMED, "SizeAction"));
		}
	}

	public int computeMode(WriteHost host) {
		JComboBox combo = host.getFontCombo();
		
		if (!isEnabledInMode(super.computeMode(host))) {
			SilentComboBoxUtil.selectItemSilently(combo, "");
			return 0;
		}

		int value = host.getStatusBar().getTextState().getSizeValue();
		if (value == -1) {
			SilentComboBoxUtil.selectItemSilently(combo, "");
		} else {
			// Integer division drops odd half-points, so 21 shows as "10"; -1 above means no
			// single size and is shown blank.
			SilentComboBoxUtil.selectItemSilently(combo, (value / 2) + "");
		}
		
		return 1;
	}
}
