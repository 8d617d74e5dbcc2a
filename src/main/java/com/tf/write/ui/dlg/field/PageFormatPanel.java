/*
 * Builds the page field's options panel, whose only choice is a list of NumberingType alternates.
 * applyField selects the entry whose name matches the field's general switch, ignoring case, and
 * otherwise falls back to row 0. buildArguments turns any row after the first into a \* switch, so
 * row 0 means no format.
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
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

public class PageFormatPanel extends FieldPanel {

    private JList formatList;

    public PageFormatPanel(DialogHost dialogHost, FieldResult fieldResult) {
	super(dialogHost);

	initialize("com/tf/write/ui/dlg/field/template/PanPage.ui",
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

	// Must precede applyField, which searches formatList's model.
	initFormatList();

	applyField(fieldResult);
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
		// Without a general switch or a match, nothing is selected here and the fallback below
		// picks row 0.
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
	    } catch (FieldException e) {
		e.printStackTrace();
	    }
	}
	// Also runs when fieldResult is null or a FieldException was caught.
	if (formatList.getSelectedIndex() < 0) {
	    formatList.setSelectedIndex(0);
	}
    }

    public String buildArguments() {
	StringBuffer buff = new StringBuffer();
	// Row 0 yields an empty string. Other rows give \*, a space and the entry name, with no
	// leading space, unlike the other panels.
	if (formatList.getSelectedIndex() > 0) {
	    buff.append("\\* ");
	    buff.append((((NumberingType) formatList.getSelectedValue())
		    .getName()));
	}
	return buff.toString();
    }
}
