/*
 * Builds the date field's options panel: a list showing the current date in each pattern for the
 * current language, and a text field holding the pattern that will be used. Picking a list row
 * copies its pattern into the text field through valueChanged. An existing field's trailing switch
 * preselects the row whose pattern matches, or else goes straight into the text field.
 * buildArguments reads only the text field, so what the user types there wins over the list.
 */
package com.tf.write.ui.dlg.field;

import com.tf.common.i18n.LocaleProvider;
import com.tf.common.i18n.LocaleUtil;
import com.tf.common.util.DialogInfo;
import com.tf.write.field.AbstractField;
import com.tf.write.field.FieldException;
import com.tf.write.field.FieldResult;
import com.tf.write.field.SwitchField;
import com.tf.write.ui.WriteResources2;
import com.tf.write.ui.dlg.ControlListener;
import com.tf.write.ui.dlg.DateFormatPatterns;

import java.awt.Color;
import java.util.Date;
import java.util.Vector;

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

public class DatePrintPanel extends FieldPanel implements
		ListSelectionListener {

    private JList dateList;
    private JTextField dateField;

    public DatePrintPanel(DialogHost dialogHost, FieldResult fieldResult) {
	super(dialogHost);

	initialize("com/tf/write/ui/dlg/field/template/PanPrintDate.ui",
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

	// Must run before applyField, which searches dateList's model and writes dateField, both
	// assigned in initDateList.
	initDateList();

	applyField(fieldResult);
    }

    private void initDateList() {
	JScrollPane dateListScroll = (JScrollPane) findControl("IDC_SCP_DATE_FORMAT");
	dateList = (JList) findControl("IDC_LST_DATE_FORMAT");
	dateField = (JTextField) findControl("IDC_TXT_DATE_FORMAT");

	// init list
	dateListScroll.setBorder(ControlListener.defaultLineBorder);
	dateListScroll
		.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
	dateListScroll
		.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
	dateList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	dateList.setBorder(ControlListener.emptyCompoundBorder);

	// Registered here, so a selection made later by applyField also runs syncDateField.
	dateList.addListSelectionListener(this);

	String[] formats = DateFormatPatterns.getPatterns(LocaleUtil.getLanguage(LocaleProvider
		.getLocale()));
	// One Date is shared, so every row shows the same instant in a different pattern.
	Date date = new Date();
	Vector formatted = new Vector(formats.length);
	for (int i = 0; i < formats.length; i++) {
	    formatted.add(new DateFormatItem(date, formats[i], getLocales(),
		    getScriptType()));
	}

	dateList.setListData(formatted);
    }

    private void applyField(FieldResult fieldResult) {
	if (fieldResult != null) {
	    AbstractField field = (AbstractField) fieldResult;
	    try {
		SwitchField trailingSwitch = null;
		// The match is case-sensitive, unlike the other panels. If the switch text equals a row's
		// pattern, that row is selected, and the listener copies the pattern into dateField.
		if ((trailingSwitch = field.getTrailingSwitch()) != null) {
		    // \@ ....
		    String match = trailingSwitch.getTarget().getText(false);
		    for (int i = 0; i < dateList.getModel().getSize(); i++) {
			DateFormatItem format = (DateFormatItem) dateList
				.getModel().getElementAt(i);
			if (format.getPattern().equals(match)) {
			    dateList.setSelectedIndex(i);
			    dateList.ensureIndexIsVisible(i);
			    break;
			}
		    }
		    // Only a pattern that matches no row is written into the text field directly.
		    if (dateList.getSelectedIndex() < 0) {
			dateField.setText(match);
		    }
		}
	    } catch (FieldException e) {
		e.printStackTrace();
	    }
	}
    }

    /**
     * An empty text field yields an empty string. A pattern such as MMMM d yields a space, \@ and
     * the escaped pattern in double quotes.
     */
    public String buildArguments() {
	StringBuffer buff = new StringBuffer();
	if (dateField.getText().length() > 0) {
	    buff.append(" \\@ \"");
	    buff.append(escapeText(dateField.getText()));
	    buff.append("\"");
	}
	return buff.toString();
    }

    /**
     * The source is identified by its control name, and only the date list is handled.
     */
    public void valueChanged(ListSelectionEvent e) {
	Object src = e.getSource();
	String id = getControlName(src);

	if (id.equalsIgnoreCase("IDC_LST_DATE_FORMAT")) {
	    syncDateField();
	}
    }

    /**
     * A cleared selection (index -1) leaves whatever text the user typed.
     */
    private void syncDateField() {
	if (dateList.getSelectedIndex() >= 0) {
	    dateField.setText(((DateFormatItem) dateList.getSelectedValue())
		    .getPattern());
	}
    }
}
