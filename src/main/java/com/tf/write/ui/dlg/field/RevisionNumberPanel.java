/*
 * Edits the two formatting switches of a field: a \# numeric picture and a \* format name.
 * initDialog shows a wrapped, read-only message text, fills the format list with the alternate
 * formats and the numeric list with preset pictures, then loads an existing field. Picking a
 * preset in the numeric list copies it into the text box through valueChanged. buildArguments
 * reads only the text box and format list back into an argument string.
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
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class RevisionNumberPanel extends FieldPanel implements ListSelectionListener {
	
	private JList formatList;
	
	private JList numericFormatList;
	
	private JTextField numericFormatText;
	
	public RevisionNumberPanel(DialogHost hostDialog, FieldResult result) {
		super(hostDialog);
		initDialog("com/tf/write/ui/dlg/field/template/PanRevNum.ui", WriteResources2.getDialogResource(), result);
	}

	public void initDialog(String ui, DialogInfo dialogInfo, FieldResult result) {
		super.initPanel(ui, dialogInfo);
		
		((JSeparator)getControl("IDC_SEP")).setOrientation(JSeparator.VERTICAL);
		getControl("IDC_LBL_PROP").setForeground(Color.blue);
		getControl("IDC_LBL_OPTION").setForeground(Color.blue);
		
		// The message area is made transparent, unfocusable and read-only with word wrap, so it
		// reads as a wrapped label.
		JTextArea txt = (JTextArea)getControl("IDC_TXT_MSG");
		txt.setAutoscrolls(false);
		txt.setOpaque(false);
		txt.setLineWrap(true);
		txt.setEditable(false);
		txt.setFocusable(false);
		txt.setWrapStyleWord(true);
		txt.setText(WriteResources2.getString("IDMS_FI_NO_FIELD_OPTIONS"));
		
		// Both lists must be filled before loadFromField, which searches the format list.
		initFormatList();
		initNumericList();
		
		loadFromField(result);
	}
	
	private void initNumericList() {
		JScrollPane numericScroll = (JScrollPane)getControl("IDC_SCP_NUMERIC_FORMAT");
		numericFormatList = (JList)getControl("IDC_LST_NUMERIC_FORMAT");
		numericFormatText = (JTextField)getControl("IDC_TXT_NUMERIC_FORMAT");
		
		numericScroll.setBorder(ControlListener.defaultLineBorder);
		
		numericScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		numericScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		
		numericFormatList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		numericFormatList.setBorder(ControlListener.emptyCompoundBorder);
		
		// The panel listens to its own list; a selection copies the preset into the text box,
		// which is what buildArguments reads.
		numericFormatList.setListData(WriteResources2.getStrings("IDMS_FI_DEFAULT_NUMERIC_FORMATS"));
		numericFormatList.addListSelectionListener(this);
	}
	
	private void initFormatList() {
		JScrollPane formatScroll = (JScrollPane)getControl("IDC_SCP_FORMAT");
		formatList = (JList)getControl("IDC_LST_FORMAT");
		
		formatScroll.setBorder(ControlListener.defaultLineBorder);
		
		formatScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		formatScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		
		formatList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		formatList.setBorder(ControlListener.emptyCompoundBorder);
		
		// Index 0 of this list is the entry for which buildArguments writes no \* switch.
		formatList.setListData(NumberingFormats.getAlternateFormats());
	}
	
	/**
	 * The general switch names the format, matched ignoring case; the leading switch's target text
	 * goes straight into the numeric box, even if it matches no preset. A FieldException is
	 * printed and skips the rest.
	 */
	private void loadFromField(FieldResult result) {
		if(result != null) {
			AbstractField field = (AbstractField)result;
			try {
				SwitchField swtch = null;
				if((swtch = field.getGeneralSwitch()) != null) {
					String fmt = swtch.getTarget().getText(false);
					for(int f = 0; f < formatList.getModel().getSize(); f += 1) {
						NumberingType nt = (NumberingType)formatList.getModel().getElementAt(f);
						if(nt.getName().equalsIgnoreCase(fmt)) {
							formatList.setSelectedValue(nt, true);
							break;
						}
					}
				}
				
				swtch = null;
				if((swtch = field.getLeadingSwitch()) != null) {
					String numericString = swtch.getTarget().getText(false);
					numericFormatText.setText(numericString);
				}
			}
			catch(FieldException fe) {
				fe.printStackTrace();
			}
		}
		
		// Falls back to index 0 when no field or no match selected a format.
		if(formatList.getSelectedIndex() < 0) {
			formatList.setSelectedIndex(0);
		}
	}
	
	public String buildArguments() {
		StringBuffer args = new StringBuffer();
		
		// The text box, not the list selection, decides the \# switch, so a typed picture is kept
		// and clearing the box drops the switch.
		if(numericFormatText.getText().length() > 0) {
			args.append(" \\# \"" + escapeText(numericFormatText.getText()) + "\"");
		}
		
		// The first entry is the default format and adds no \* switch.
		if(formatList.getSelectedIndex() > 0) {
			args.append(" \\* " + ((NumberingType)formatList.getSelectedValue()).getName());
		}
		
		return args.toString();
	}

	public void valueChanged(ListSelectionEvent e) {
		// The source is checked by control name, so events from any other list are ignored.
		if(getControlName(e.getSource()).equalsIgnoreCase("IDC_LST_NUMERIC_FORMAT")) {
			updateNumericText();
		}
		
	}
	
	private void updateNumericText() {
		// A cleared selection, index -1, leaves the typed text as it is.
		if(numericFormatList.getSelectedIndex() >= 0) {
			numericFormatText.setText((String)numericFormatList.getSelectedValue());
		}
	}
}
