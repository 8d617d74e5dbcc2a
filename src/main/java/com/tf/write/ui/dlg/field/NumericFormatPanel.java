/*
 * Builds the numeric-format options panel from two lists. formatList holds NumberingType
 * alternates, which are read from the field's general switch and written back as \*.
 * numericFormatList holds preset picture strings, and picking one copies it into
 * numericFormatField; that field is read from the leading switch and written back as \#. Both
 * lists must be built before applyField runs, and formatList's first row stands for no format.
 */
package com.tf.write.ui.dlg.field;

import com.tf.common.util.DialogInfo;
import com.tf.write.field.AbstractField;
import com.tf.write.field.FieldException;
import com.tf.write.field.FieldResult;
import com.tf.write.field.SwitchField;
import com.tf.write.ui.WriteResources2;
import com.tf.write.ui.dlg.ControlListener;
import com.tf.write.util.NumberingFormats;
import com.tf.write.util.NumberingType;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class NumericFormatPanel extends FieldPanel implements
		ListSelectionListener {

	private JList formatList;
	private JList numericFormatList;
	private JTextField numericFormatField;

	public NumericFormatPanel(DialogHost dialogHost, FieldResult fieldResult) {
		super(dialogHost);

		initialize("com/tf/write/ui/dlg/field/template/PanNumWords.ui",
				WriteResources2.getDialogResource(), fieldResult);
	}

	public void initialize(String templeteFile, DialogInfo dialogResource,
			FieldResult fieldResult) {
		super.initPanel(templeteFile, dialogResource);

		((JSeparator) findControl("IDC_SEP")).setOrientation(SwingConstants.VERTICAL);
		findControl("IDC_LBL_PROP").setForeground(Color.BLUE);
		findControl("IDC_LBL_OPTION").setForeground(Color.BLUE);
		JTextArea textArea = (JTextArea) findControl("IDC_TXT_MSG");
		textArea.setAutoscrolls(false);
		textArea.setOpaque(false);
		textArea.setLineWrap(true);
		textArea.setEditable(false);
		textArea.setFocusable(false);
		textArea.setWrapStyleWord(true);
		textArea.setText(WriteResources2
				.getString("IDMS_FI_NO_FIELD_OPTIONS"));

		// The two init calls must precede applyField, which reads formatList's model and writes
		// numericFormatField.
		initFormatList();
		initNumericFormat();

		applyField(fieldResult);
	}

	private void initNumericFormat() {
		JScrollPane numericFormatScroll = (JScrollPane) findControl("IDC_SCP_NUMERIC_FORMAT");
		numericFormatList = (JList) findControl("IDC_LST_NUMERIC_FORMAT");
		numericFormatField = (JTextField) findControl("IDC_TXT_NUMERIC_FORMAT");

		// init list
		numericFormatScroll.setBorder(ControlListener.defaultLineBorder);
		numericFormatScroll
				.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		numericFormatScroll
				.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		numericFormatList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		numericFormatList.setBorder(ControlListener.emptyCompoundBorder);
		// These presets only fill the text field; the list itself is never read by buildArguments.
		numericFormatList.setListData(WriteResources2
				.getStrings("IDMS_FI_DEFAULT_NUMERIC_FORMATS"));

		// Only this list gets the listener, so selecting in formatList triggers no sync.
		numericFormatList.addListSelectionListener(this);
	}

	private void initFormatList() {
		JScrollPane formatScroll = (JScrollPane) findControl("IDC_SCP_FORMAT");
		formatList = (JList) findControl("IDC_LST_FORMAT");

		// init list
		formatScroll.setBorder(ControlListener.defaultLineBorder);
		formatScroll
				.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		formatScroll
				.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		formatList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		formatList.setBorder(ControlListener.emptyCompoundBorder);
		formatList.setListData(NumberingFormats.getAlternateFormats());
	}

	private void applyField(FieldResult fieldResult) {
		if (fieldResult != null) {
			AbstractField field = (AbstractField) fieldResult;
			try {
				SwitchField formatSwitch = null;
				// Names are compared case-insensitively, and setSelectedValue with true also
				// scrolls the matched row into view.
				if ((formatSwitch = field.getGeneralSwitch()) != null) {
					String match = formatSwitch.getTarget().getText(false);
					for (int i = 0; i < formatList.getModel().getSize(); i++) {
						NumberingType format = (NumberingType) formatList
								.getModel().getElementAt(i);
						if (format.getName().equalsIgnoreCase(match)) {
							formatList.setSelectedValue(format, true);
							break;
						}
					}
				}
				SwitchField wordSwitch = null;
				// The leading switch text goes straight into the text field, even if it equals a
				// preset, so no preset row is selected.
				if ((wordSwitch = field.getLeadingSwitch()) != null) {
					String match = wordSwitch.getTarget().getText(false);
					numericFormatField.setText(match);
				}
			} catch (FieldException e) {
				e.printStackTrace();
			}
		}
		// Runs even when fieldResult is null or a FieldException was caught, so a row is selected
		// whenever the list has entries.
		if (formatList.getSelectedIndex() < 0) {
			formatList.setSelectedIndex(0);
		}
	}

	public String buildArguments() {
		StringBuffer buff = new StringBuffer();
		// With text 0.00 this appends a space, \#, and the escaped text in double quotes.
		if (numericFormatField.getText().length() > 0) {
			buff.append(" \\# \"");
			buff.append(escapeText(numericFormatField.getText()));
			buff.append("\"");
		}
		// The > 0 test makes row 0 emit nothing. Any later row appends a space, \*, a space and
		// that entry's name, unquoted and unescaped.
		if (formatList.getSelectedIndex() > 0) {
			buff.append(" \\* ");
			buff.append((((NumberingType) formatList.getSelectedValue())
					.getName()));
		}
		return buff.toString();
	}

	public void valueChanged(ListSelectionEvent e) {
		Object src = e.getSource();
		String id = getControlName(src);

		// The source is matched by control name, so events from formatList fall through.
		if (id.equalsIgnoreCase("IDC_LST_NUMERIC_FORMAT")) {
			syncNumericField();
		}
	}

	private void syncNumericField() {
		// A cleared selection keeps the typed text.
		if (numericFormatList.getSelectedIndex() >= 0) {
			numericFormatField.setText((String) numericFormatList
					.getSelectedValue());
		}
	}

}
