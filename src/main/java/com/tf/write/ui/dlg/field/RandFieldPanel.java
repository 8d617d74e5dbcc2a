/*
 * Edits the arguments of a field that takes a paragraph count, a sentence count, a \* format name
 * and the k, e and t switches. The constructor loads the PanRand.ui layout. initDialog then looks
 * up the controls, sets spinner defaults and limits, fills the format list, and last copies an
 * existing field into the controls. buildArguments later reads the same controls back into one
 * argument string, so load and build must agree on control meaning and list order.
 */
package com.tf.write.ui.dlg.field;

import com.tf.common.control.TFSpinControl;
import com.tf.common.util.DialogInfo;
import com.tf.write.field.AbstractField;
import com.tf.write.field.FieldException;
import com.tf.write.field.FieldResult;
import com.tf.write.field.SwitchField;
import com.tf.write.ui.WriteResources2;
import com.tf.write.ui.dlg.ControlListener;
import com.tf.write.util.NumberingType;

import java.awt.Color;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

public class RandFieldPanel extends FieldPanel {
	
	/**
	 * Order matters: index 0 is the entry that buildArguments treats as no format and that
	 * loadFromField selects by default.
	 */
	private static final Object[] formatChoices = new Object[] {
		com.tf.write.util.NumberingUtil.noneFormat,
		com.tf.write.util.NumberingUtil.upperCaseFormat,
		com.tf.write.util.NumberingUtil.lowerCaseFormat,
		com.tf.write.util.NumberingUtil.firstCapFormat,
		com.tf.write.util.NumberingUtil.capsFormat,
		com.tf.write.util.NumberingUtil.sbCharFormat,
		com.tf.write.util.NumberingUtil.dbCharFormat
	};
	
	// Attributes for the child controls.
	private JList formatList;
	
	private JCheckBox koreanCheck; 
	
	private JCheckBox englishCheck;
	
	private JCheckBox customCheck;
	
	private JTextField customText;
	private TFSpinControl paragraphsSpinner;
	
	private TFSpinControl sentencesSpinner;
	
	/**
	 * initDialog runs inside the constructor, so every control field is set before the panel is
	 * returned; a null result leaves the defaults in place.
	 */
	public RandFieldPanel(DialogHost hostDialog, FieldResult result) {
		super(hostDialog);
		initDialog("com/tf/write/ui/dlg/field/template/PanRand.ui", WriteResources2.getDialogResource(), result);
	}
	
	public void initDialog(String ui, DialogInfo dialogInfo, FieldResult result) {
		super.initPanel(ui, dialogInfo);
		
		((JSeparator)getControl("IDC_SEP")).setOrientation(JSeparator.VERTICAL);
		getControl("IDC_LBL_PROP").setForeground(Color.blue);
		getControl("IDC_LBL_OPTION").setForeground(Color.blue);
		
		// Restore child control references.
		koreanCheck = ((JCheckBox)getControl("IDC_CHK_KOREAN"));
		englishCheck = ((JCheckBox)getControl("IDC_CHK_ENGLISH"));
		customCheck = ((JCheckBox)getControl("IDC_CHK_CUSTOM"));
		customText = ((JTextField)getControl("IDC_TXT_CUSTOM"));	
		paragraphsSpinner = (TFSpinControl)getControl("IDC_SPN_PARAGRAPHS");
		sentencesSpinner = (TFSpinControl)getControl("IDC_SPN_SENTENCES");
		
		// Defaults stay when no field is given or its counts don't parse; loadFromField runs
		// afterwards and overrides them.
		paragraphsSpinner.setValue(3); 
		sentencesSpinner.setValue(5);
		
		// The 1 to 100 range matches the clamping done in loadFromField.
		paragraphsSpinner.setMinimum(1);
		sentencesSpinner.setMinimum(1);
		
		paragraphsSpinner.setMaximum(100);
		sentencesSpinner.setMaximum(100);
		
		// The list must be filled before loadFromField, which searches its model for the field's
		// format name.
		initFormatList();
		
		loadFromField(result);
	}
	
	private void initFormatList() {
		JScrollPane formatScroll = (JScrollPane)getControl("IDC_SCP_FORMAT");
		formatList = (JList)getControl("IDC_LST_FORMAT");
		
		formatScroll.setBorder(ControlListener.defaultLineBorder);
		
		formatScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		formatScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		
		formatList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		formatList.setBorder(ControlListener.emptyCompoundBorder);
		
		formatList.setListData(formatChoices);
	}
	
	/**
	 * Item 0 is read as the paragraph count and item 1 as the sentence count. A FieldException is
	 * printed and skips the remaining steps, leaving controls set so far as they are.
	 */
	private void loadFromField(FieldResult result) {
		if(result != null) {
			AbstractField field = (AbstractField)result;
			try {
				if(field.getItems().size() > 0) {
					FieldResult res = field.getItems().get(0);
					String num = res.getText(false);
					if(num != null) {
						try {
							// Out-of-range counts are clamped, e.g. 0 becomes 1 and 250 becomes
							// 100; non-numeric text throws NumberFormatException and keeps the
							// current spinner value.
							int parNum = Integer.parseInt(num);
				
							if(parNum < 1) {
								parNum = 1;
							}
							else if(parNum > 100) {
								parNum = 100;
							}
							
							paragraphsSpinner.setValue(parNum);
						}
						catch(NumberFormatException nfe) {
							// Do nothing here.
						}
					}
				}
				if(field.getItems().size() > 1) {
					FieldResult res = field.getItems().get(1);
					String num = res.getText(false);
					if(num != null) {
						try {
							int senNum = Integer.parseInt(num);
				
							if(senNum < 1) {
								senNum = 1;
							}
							else if(senNum > 100) {
								senNum = 100;
							}
							
							sentencesSpinner.setValue(senNum);
						}
						catch(NumberFormatException nfe) {
							// Do nothing here.
						}
					}
				}
				
				SwitchField swtch = null;
				if((swtch = field.getGeneralSwitch()) != null) {
					String fmt = swtch.getTarget().getText(false);
					// The name comparison ignores case; if nothing matches, the list stays
					// unselected until the fallback at the end.
					for(int f = 0; f < formatList.getModel().getSize(); f += 1) {
						NumberingType nt = (NumberingType)formatList.getModel().getElementAt(f);
						if(nt.getName().equalsIgnoreCase(fmt)) {
							formatList.setSelectedValue(nt, true);
							break;
						}
					}
				}
				
				if(field.getSpecificSwitches().hasSwitch('k')) {
					koreanCheck.setSelected(true);
				}
				else {
					koreanCheck.setSelected(false);
				}
				
				if(field.getSpecificSwitches().hasSwitch('e')) {
					englishCheck.setSelected(true);
				}
				else {
					englishCheck.setSelected(false);
				}
				
				if(field.getSpecificSwitches().hasSwitch('t')) {
					customCheck.setSelected(true);
					
					// The custom text is filled only when the t switch has an argument; otherwise
					// the box is checked with its text unchanged.
					FieldResult fmtString = field.getSpecificSwitches().getSwitch('t').getArgument();
					if(fmtString != null) {
						customText.setText(fmtString.getText(false));
					}
				}
				else {
					customCheck.setSelected(false);
				}
			}
			catch(FieldException fe) {
				fe.printStackTrace();
			}
		}
		
		// Runs even when result is null or loading failed, so buildArguments finds a selection
		// rather than -1.
		if(formatList.getSelectedIndex() < 0) {
			// There is not any numbering style to be selected.
			// Let's select the first one (None) as the default.
			formatList.setSelectedIndex(0);
		}
	}
	
	/**
	 * Each part is led by a space: both counts always, then the format switch unless index 0 is
	 * selected, then the flags in fixed order. For example 3 paragraphs, 5 sentences, the second
	 * format and only Korean checked give " 3 5 \* " plus that format's name plus " \k".
	 */
	public String buildArguments() {
		StringBuffer args = new StringBuffer();

		// Build integer arguments.
		args.append(" " + paragraphsSpinner.getValue());
		args.append(" " + sentencesSpinner.getValue());
		
		// Build formatting.
		if(formatList.getSelectedIndex() > 0) {
			args.append(" \\* " + ((NumberingType)formatList.getSelectedValue()).getName());
		}
		
		// Build language identifier flags.
		if(koreanCheck.isSelected()) {
			args.append(" \\k");
		}
		
		if(englishCheck.isSelected()) {
			args.append(" \\e");
		}
		
		// A checked custom box with empty text emits nothing, not even \t; otherwise the text is
		// escaped and wrapped in quotes.
		if(customCheck.isSelected()) {
			if(customText.getText().length() > 0) {
				args.append(" \\t");
				args.append(" \"" + escapeText(customText.getText()) + "\"");
			}
		}
		
		return args.toString();
	}
}
