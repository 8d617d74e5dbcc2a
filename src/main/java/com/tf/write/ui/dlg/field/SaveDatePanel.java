/*
 * Edits the \@ date picture of a field. initDialog shows a wrapped, read-only message text, fills
 * a list with one DateFormatItem per date pattern for the default locale's language, then loads an
 * existing field. Selecting a list entry copies its pattern into the text box through
 * valueChanged. buildArguments emits only that text box, as a quoted \@ switch.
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
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class SaveDatePanel extends FieldPanel implements ListSelectionListener {
	
	// Attributes for child controls.
	private JList dateFormatList;
	
	private JTextField dateFormatText;
	
	public SaveDatePanel(DialogHost hostDialog, FieldResult result) {
		super(hostDialog);
		initDialog("com/tf/write/ui/dlg/field/template/PanSaveDate.ui", WriteResources2.getDialogResource(), result);
	}
	
	public void initDialog(String ui, DialogInfo dialogInfo, FieldResult result) {
		super.initPanel(ui, dialogInfo);
		
		((JSeparator)getControl("IDC_SEP")).setOrientation(JSeparator.VERTICAL);
		getControl("IDC_LBL_PROP").setForeground(Color.blue);
		getControl("IDC_LBL_OPTION").setForeground(Color.blue);
		
		JTextArea txt = (JTextArea)getControl("IDC_TXT_MSG");
		txt.setAutoscrolls(false);
		txt.setOpaque(false);
		txt.setLineWrap(true);
		txt.setEditable(false);
		txt.setFocusable(false);
		txt.setWrapStyleWord(true);
		txt.setText(WriteResources2.getString("IDMS_FI_NO_FIELD_OPTIONS"));
		
		initDateList();
		
		loadFromField(result);
	}
	
	private void initDateList() {
		JScrollPane dateScroll = (JScrollPane)getControl("IDC_SCP_DATE_FORMAT");
		dateFormatList = (JList)getControl("IDC_LST_DATE_FORMAT");
		dateFormatText = (JTextField)getControl("IDC_TXT_DATE_FORMAT");
		
		dateScroll.setBorder(ControlListener.defaultLineBorder);
		
		dateScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		dateScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		
		dateFormatList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		dateFormatList.setBorder(ControlListener.emptyCompoundBorder);
		// The listener is added before loadFromField runs, so a selection made while loading also
		// fills the text box.
		dateFormatList.addListSelectionListener(this);
		
		// Fill the date format list.
		String[] select = DateFormatPatterns.getPatterns(LocaleUtil.getLanguageCode(LocaleProvider.getDefaultLocale()));
		
		// One Date, taken when the panel is built, is shared so every item is made from the same
		// moment.
		Date date = new Date();
		Vector items = new Vector(select.length);
		for(int s = 0; s < select.length; s += 1) {
			items.add(new DateFormatItem(date, select[s], getLocales(), getScriptType()));
		}
		
		dateFormatList.setListData(items);
	}
	
	/**
	 * The pattern comes from the trailing switch. A FieldException is printed and leaves the
	 * controls unchanged.
	 */
	private void loadFromField(FieldResult result) {
		if(result != null) {
			AbstractField field = (AbstractField)result;
			try {
				SwitchField swtch = null;
				if((swtch = field.getTrailingSwitch()) != null) {
					String fmt = swtch.getTarget().getText(false);
					for(int d = 0; d < dateFormatList.getModel().getSize(); d += 1) {
						String pattern = ((DateFormatItem)dateFormatList.getModel().getElementAt(d)).getPattern();
						// The match is exact and case-sensitive, unlike the format-name matching
						// in the other panels.
						if(pattern.equals(fmt)) {
							// Selecting fires valueChanged, which copies the pattern into the text
							// box, so a match needs no explicit setText.
							dateFormatList.setSelectedIndex(d);
							dateFormatList.ensureIndexIsVisible(d);
							break;
						}
					}
					
					// When no preset matched, the pattern is shown as typed text so buildArguments
					// writes it back.
					if(dateFormatList.getSelectedIndex() < 0) {
						// Set custom date format.
						dateFormatText.setText(fmt);
					}
				}
			}
			catch(FieldException fe) {
				fe.printStackTrace();
			}
		}
	}
	
	public String buildArguments() {
		StringBuffer args = new StringBuffer();

		// Build date formatting argument.
		if(dateFormatText.getText().length() > 0) {
			args.append(" \\@ \"" + escapeText(dateFormatText.getText()) + "\"");
		}
		
		return args.toString();
	}

	public void valueChanged(ListSelectionEvent e) {
		if(getControlName(e.getSource()).equalsIgnoreCase("IDC_LST_DATE_FORMAT")) {
			updateDateText();
		}
	}
	
	private void updateDateText() {
		// A cleared selection, index -1, leaves any typed pattern in place.
		if(dateFormatList.getSelectedIndex() >= 0) {
			dateFormatText.setText(((DateFormatItem)dateFormatList.getSelectedValue()).getPattern());
		}
	}
}
