/*
 * Builds the page-reference options panel. It holds a bookmark list whose row 0 is a none
 * placeholder followed by the document's bookmarks, an editable combo of numeric picture strings,
 * a NumberingType combo, and hyperlink and position checkboxes. applyField maps an existing field
 * onto these controls: the first item to a bookmark, the general switch to the format combo, the
 * leading switch to the picture text, and the h and p switches to the checkboxes. buildArguments
 * writes them back in the same order. All controls must be built before applyField reads them.
 */
package com.tf.write.ui.dlg.field;

import com.tf.common.util.DialogInfo;
import com.tf.write.WriteOptions;
import com.tf.write.field.AbstractField;
import com.tf.write.field.FieldException;
import com.tf.write.field.FieldResult;
import com.tf.write.field.SwitchField;
import com.tf.write.ui.WriteResources2;
import com.tf.write.ui.dlg.BookmarkManager;
import com.tf.write.ui.dlg.ControlListener;
import com.tf.write.ui.dlg.ListEntry;
import com.tf.write.util.NumberingFormats;
import com.tf.write.util.NumberingType;

import java.awt.Color;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

public class PageRefPanel extends FieldPanel {

	private JList bookmarkList;
	private JComboBox numericFormatCombo;
	private JCheckBox hyperlinkCheck;
	private JCheckBox positionCheck;
	private JComboBox formatCombo;

	public PageRefPanel(DialogHost dialogHost, FieldResult fieldResult) {
		super(dialogHost);

		initialize("com/tf/write/ui/dlg/field/template/PanPageRef.ui",
				WriteResources2.getDialogResource(), fieldResult);
	}

	public void initialize(String templeteFile, DialogInfo dialogResource,
			FieldResult fieldResult) {
		super.initPanel(templeteFile, dialogResource);

		((JSeparator) findControl("IDC_SEP")).setOrientation(SwingConstants.VERTICAL);
		findControl("IDC_LBL_PROP").setForeground(Color.BLUE);
		findControl("IDC_LBL_OPTION").setForeground(Color.BLUE);
		hyperlinkCheck = (JCheckBox) findControl("IDC_CHK_HYPER");
		positionCheck = (JCheckBox) findControl("IDC_CHK_POS");

		// All three must be built before applyField, which reads each of them.
		initBookmarkList();
		initNumericCombo();
		initFormatCombo();

		applyField(fieldResult);
	}

	private void initFormatCombo() {
		formatCombo = (JComboBox) findControl("IDC_CMB_FORMAT");
		formatCombo.setModel(new DefaultComboBoxModel(NumberingFormats
				.getAlternateFormats()));
		formatCombo.setMaximumRowCount(4);
	}

	private void initNumericCombo() {
		numericFormatCombo = (JComboBox) findControl("IDC_CMB_NUMERIC_FORMAT");
		numericFormatCombo.setModel(new DefaultComboBoxModel(WriteResources2
				.getStrings("IDMS_FI_DEFAULT_NUMERIC_FORMATS")));
		// Editable so a custom picture can be typed; clearing the index removes the default
		// first-item selection of DefaultComboBoxModel, so no picture is preset.
		numericFormatCombo.setEditable(true);
		numericFormatCombo.setSelectedIndex(-1);
		numericFormatCombo.setMaximumRowCount(4);
	}

	private void initBookmarkList() {
		JScrollPane bookmarkScroll = (JScrollPane) findControl("IDC_SCP_BM");
		bookmarkList = (JList) findControl("IDC_LST_BM");

		// init list
		bookmarkScroll.setBorder(ControlListener.defaultLineBorder);
		bookmarkScroll
				.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		bookmarkScroll
				.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		bookmarkList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		bookmarkList.setBorder(ControlListener.emptyCompoundBorder);
		BookmarkManager bookmarkMan = new BookmarkManager(dialog
				.getWriteDocument());
		Object[] bookmarks = bookmarkMan.getBookmarks(0,
				WriteOptions.hiddenBookmarks);
		// One slot longer than the bookmark array: bookmark i lands at i + 1, leaving index 0 for
		// the none text.
		Object[] totalBookmarks = new Object[bookmarks.length + 1];
		// first entry stands for no bookmark
		totalBookmarks[0] = WriteResources2
				.getString("IDMS_CT_FORMAT_NONE");
		for (int i = 0; i < bookmarks.length; i++) {
			totalBookmarks[i + 1] = bookmarks[i];
		}
		bookmarkList.setListData(totalBookmarks);
	}

	private void applyField(FieldResult fieldResult) {
		if (fieldResult != null) {
			AbstractField field = (AbstractField) fieldResult;
			try {
				if (field.getItems().size() > 0) {
					String bookmarkId = field.getItems().get(0)
							.getText(false);
					if (bookmarkId != null) {
						// Starts at 1 because row 0 is the placeholder String, which the ListEntry
						// cast would reject. The name comparison ignores case.
						for (int i = 1; i < bookmarkList.getModel().getSize(); i++) {
							if (bookmarkId
									.equalsIgnoreCase(((ListEntry) bookmarkList
											.getModel().getElementAt(i))
											.getName())) {
								bookmarkList.setSelectedIndex(i);
								bookmarkList.ensureIndexIsVisible(i);
								break;
							}
						}
					}
				}
				SwitchField formatSwitch = null;
				// Matching ignores case; with no match the combo keeps its default selection.
				if ((formatSwitch = field.getGeneralSwitch()) != null) {
					String match = formatSwitch.getTarget().getText(false);
					for (int i = 0; i < formatCombo.getModel().getSize(); i++) {
						NumberingType format = (NumberingType) formatCombo
								.getModel().getElementAt(i);
						if (format.getName().equalsIgnoreCase(match)) {
							formatCombo.setSelectedItem(format);
							break;
						}
					}
				}
				SwitchField wordSwitch = null;
				// The text is written into the combo's editor component, the same place
				// buildArguments reads from.
				if ((wordSwitch = field.getLeadingSwitch()) != null) {
					String match = wordSwitch.getTarget().getText(false);
					((JTextField) numericFormatCombo.getEditor()
							.getEditorComponent()).setText(match);
				}
				// Both checkboxes are set explicitly, so stale states are cleared whenever a field
				// is applied.
				if (field.getSpecificSwitches().contains('h')) {
					hyperlinkCheck.setSelected(true);
				} else {
					hyperlinkCheck.setSelected(false);
				}
				if (field.getSpecificSwitches().contains('p')) {
					positionCheck.setSelected(true);
				} else {
					positionCheck.setSelected(false);
				}
			} catch (FieldException e) {
				e.printStackTrace();
			}
		}
		// Falls back to the none row when there is no field, no first item, no matching bookmark
		// or a FieldException.
		if (bookmarkList.getSelectedIndex() < 0) {
			bookmarkList.setSelectedIndex(0);
		}
	}

	public String buildArguments() {
		StringBuffer buff = new StringBuffer();
		// Row 0 (none) adds no bookmark; any other bookmark name is escaped but not quoted.
		if (bookmarkList.getSelectedIndex() > 0) {
			ListEntry entry = (ListEntry) bookmarkList.getSelectedValue();
			buff.append(" ");
			buff.append(escapeText(entry.getName()));
		}
		// Reading the editor text rather than the selected item makes typed text count even if it
		// was never committed to the combo.
		String numericFormat = ((JTextField) numericFormatCombo.getEditor()
				.getEditorComponent()).getText();
		if (numericFormat != null) {
			if (numericFormat.length() > 0) {
				buff.append(" \\# \"");
				buff.append(escapeText(numericFormat));
				buff.append("\"");
			}
		}
		// Index 0 of the format combo emits no \* switch.
		if (formatCombo.getSelectedIndex() > 0) {
			buff.append(" \\* ");
			buff.append((((NumberingType) formatCombo.getSelectedItem())
					.getName()));
		}
		// With bookmark Intro, picture 0, a later format row named N and both boxes ticked, and
		// with escapeText leaving the text unchanged, the result is: space Intro, space \# "0",
		// space \* N, space \h, space \p.
		if (hyperlinkCheck.isSelected()) {
			buff.append(" \\h");
		}
		if (positionCheck.isSelected()) {
			buff.append(" \\p");
		}
		return buff.toString();
	}

}
