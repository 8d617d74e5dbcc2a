/*
 * Keeps the font-name combo and the text at the caret in step in both directions. actionPerformed
 * applies the chosen family to the editor pane through ApplyFormatAction. computeMode, called to
 * refresh the UI, writes the status bar's current font into the combo by silent selection. The
 * silent flag stops that refresh from coming back into actionPerformed and reformatting the text.
 */
package com.tf.write.action;

import com.tf.common.control.LazyListModel;
import com.tf.common.font.FontUtil;
import com.tf.write.FontRegistry;
import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.ApplyFormatAction;
import com.tf.write.text.xml.Style;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XML;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.util.SilentComboBoxUtil;

import java.awt.event.ActionEvent;
import java.util.Locale;

import javax.swing.JComboBox;

public class FontNameSelect extends WriteAction {
	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();
		if (o instanceof JComboBox) {
			JComboBox combo = (JComboBox) o;

			// Ignores events raised by selectItemSilently in computeMode, so syncing the combo
			// never reapplies the font.
			if (SilentComboBoxUtil.isSilent(combo)) {
				return;
			}

			WriteEditorPane editPane = findTextBody(e);
			if (editPane == null) {
				return;
			}

			Object selectedItem = combo.getSelectedItem();
			if (selectedItem == null) {
				return;
			}

			String name = (String) selectedItem;
			// Empty names come from computeMode blanking the combo when no font name is known.
			if (name.equals("")) {
				return;
			}

			// Names that FontRegistry doesn't know (-1) are dropped rather than applied.
			int fontId = FontRegistry.findFontIndex(name);
			if (fontId == -1) {
				return;
			}

			ApplyFormatAction action = new ApplyFormatAction("FontFamilyAction", name);
			action.actionPerformed(new ActionEvent(editPane, ActionEvent.ACTION_PERFORMED, "FontFamilyAction"));
		}
	}

	public int computeMode(WriteHost host) {
		// computeMode keeps the font-name combo (the host's getStyleCombo finds the "FontNameSelect"
		// combo) in step with the font at the caret, so it changes the combo as well as returning the mode.
		JComboBox combo = host.getStyleCombo();
		
		if (!isEnabledInMode(super.computeMode(host))) {
			SilentComboBoxUtil.selectItemSilently(combo, "");
			return 0;
		}

		String fvalue = host.getStatusBar().getTextState().getFontName();
		if (fvalue == null) {
			SilentComboBoxUtil.selectItemSilently(combo, "");
		} else {
			// Resolves the stored name through FontUtil to its name in the default locale, and the
			// combo's LazyListModel is checked for that localized form.
			String fontName = FontUtil.getFont(fvalue, 0, 10.0F).getFontName(Locale.getDefault());
			if (((LazyListModel) combo.getModel()).contains(fontName)) {
				SilentComboBoxUtil.selectItemSilently(combo, fontName);
			} else {
				// fall back to the alternative name stored with the document's font entry
				XMLDocument writeDocument = (XMLDocument) host.getCommandSet().getWritePanel().getDocumentModel().getDocument();
				Style descriptor = writeDocument.getStyles().getStyle("\\FONT\\" + fvalue);
				String altName = (String) (descriptor != null ? descriptor.getAttribute(XML.Tag.ALT_NAME) : null);
				if (altName != null) {
					SilentComboBoxUtil.selectItemSilently(combo, altName);
				} else {
					SilentComboBoxUtil.selectItemSilently(combo, fvalue);
				}
			}
		}
		
		return 1;
	}
}
