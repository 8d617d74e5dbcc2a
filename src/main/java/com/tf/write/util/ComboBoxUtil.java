/*
 * Items are matched by their toString text, and the first match wins.
 */
package com.tf.write.util;

import javax.swing.JComboBox;

/**
 * Selects a combo box item by its text.
 */
public class ComboBoxUtil {

	/** Selects the item shown as text; an editable combo box without such an item takes the text. */
	public static void selectItem(JComboBox comboBox, String text) {
		for (int i = 0; i < comboBox.getItemCount(); i++) {
			Object item = comboBox.getItemAt(i);
			// Null items are skipped, and matching is exact and case-sensitive.
			if (item != null && item.toString().equals(text)) {
				comboBox.setSelectedIndex(i);
				return;
			}
		}
		// A non-editable combo box with no matching item keeps its current selection.
		if (comboBox.isEditable())
			comboBox.setSelectedItem(text);
	}
}
