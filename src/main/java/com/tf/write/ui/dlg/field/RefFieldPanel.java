/*
 * Edits the arguments of a field that names a bookmark, an optional \* format and the d, f, h, n,
 * p, r, t and w switches. initDialog looks up the checkboxes and separator text box, fills the
 * bookmark list from the host dialog's document and the format combo from a fixed array, then
 * loads an existing field into them. buildArguments turns the controls back into an argument
 * string. Index 0 of both the bookmark list and the format combo stands for no value, and both
 * loading and building rely on that.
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

public class RefFieldPanel extends FieldPanel {
	
	/**
	 * Order matters: index 0 is the entry for which buildArguments writes no \* switch.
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
	
	// Attributes for child controls.
	private JList bookmarkList;
	
	private JCheckBox separatorCheck;
	
	private JCheckBox footnoteCheck;
	
	private JCheckBox hyperlinkCheck;
	
	private JCheckBox paragraphNumberCheck;
	
	private JCheckBox positionCheck;
	
	private JCheckBox relativeCheck;
	
	private JCheckBox textCaseCheck;
	
	private JCheckBox fullContextCheck;
	
	private JTextField separatorText;
	
	private JComboBox formatCombo;
	
	public RefFieldPanel(DialogHost hostDialog, FieldResult result) {
		super(hostDialog);
		initDialog("com/tf/write/ui/dlg/field/template/PanRef.ui", WriteResources2.getDialogResource(), result);
	}
	
	public void initDialog(String ui, DialogInfo dialogInfo, FieldResult result) {
		super.initPanel(ui, dialogInfo);
		
		((JSeparator)getControl("IDC_SEP")).setOrientation(JSeparator.VERTICAL);
		getControl("IDC_LBL_PROP").setForeground(Color.blue);
		getControl("IDC_LBL_OPTION").setForeground(Color.blue);
		
		// Restore child control references.
		separatorCheck = ((JCheckBox)getControl("IDC_CHK_D"));
		footnoteCheck = ((JCheckBox)getControl("IDC_CHK_F"));
		hyperlinkCheck = ((JCheckBox)getControl("IDC_CHK_H"));
		paragraphNumberCheck = ((JCheckBox)getControl("IDC_CHK_N"));
		positionCheck = ((JCheckBox)getControl("IDC_CHK_P"));
		relativeCheck = ((JCheckBox)getControl("IDC_CHK_R"));
		textCaseCheck = ((JCheckBox)getControl("IDC_CHK_T"));
		fullContextCheck = ((JCheckBox)getControl("IDC_CHK_W"));
		separatorText = ((JTextField)getControl("IDC_TXT_D"));
		
		// Both lists must be filled before loadFromField, which searches their models.
		initBookmarkList();
		
		initFormatCombo();
		
		// Load field settings.
		loadFromField(result);
	}
	
	/**
	 * The combo gets its own model over the shared choice array, and at most four rows show in its
	 * dropdown.
	 */
	private void initFormatCombo() {
		formatCombo = ((JComboBox)getControl("IDC_CMB_FORMAT"));
		
		formatCombo.setModel(new DefaultComboBoxModel<Object>(formatChoices));
		formatCombo.setMaximumRowCount(4);
	}
	
	/**
	 * Puts a localized none string at index 0 and the document's bookmarks after it; e.g.
	 * bookmarks A and B give [none, A, B].
	 */
	private void initBookmarkList() {
		JScrollPane bookmarkScroll = (JScrollPane)getControl("IDC_SCP_BM");
		bookmarkList = (JList)getControl("IDC_LST_BM");
		
		bookmarkScroll.setBorder(ControlListener.defaultLineBorder);
		
		bookmarkScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		bookmarkScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		
		bookmarkList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		bookmarkList.setBorder(ControlListener.emptyCompoundBorder);

		BookmarkManager bm = new BookmarkManager(dialog.getWriteDocument());
		Object[] bms = bm.getBookmarks(0, WriteOptions.hiddenBookmarks);
		// Index 0 holds a plain string, not a ListEntry, which is why loadFromField and
		// buildArguments only cast entries above 0.
		Object[] all = new Object[bms.length + 1];
		all[0] = WriteResources2.getString("IDMS_CT_FORMAT_NONE");
		for(int i = 0; i < bms.length; i += 1) {
			all[i + 1] = bms[i];
		}
		
		bookmarkList.setListData(all);
	}
	
	/**
	 * Item 0 is read as the bookmark name, the general switch as the format name, and each
	 * single-letter switch sets its checkbox. A FieldException is printed and skips the remaining
	 * steps.
	 */
	private void loadFromField(FieldResult result) {
		if(result != null) {
			AbstractField field = (AbstractField)result;
			try {
				if(field.getItems().size() > 0) {
					FieldResult res = field.getItems().get(0);
					String bookmarkName = res.getText(false);
					if(bookmarkName != null) {
						// Starts at 1 because element 0 is the none string; the case-insensitive
						// match selects the first bookmark with that name and scrolls it into
						// view.
						for(int i = 1; i < bookmarkList.getModel().getSize(); i += 1) {
							if(bookmarkName.equalsIgnoreCase(((ListEntry)bookmarkList.getModel().getElementAt(i)).getName())) {
								bookmarkList.setSelectedIndex(i);
								bookmarkList.ensureIndexIsVisible(i);
								break;
							}
						}
					}
				}
				
				SwitchField swtch = null;
				if((swtch = field.getGeneralSwitch()) != null) {
					String fmt = swtch.getTarget().getText(false);
					for(int f = 0; f < formatCombo.getModel().getSize(); f += 1) {
						NumberingType nt = (NumberingType)formatCombo.getModel().getElementAt(f);
						if(nt.getName().equalsIgnoreCase(fmt)) {
							formatCombo.setSelectedItem(nt);
							break;
						}
					}
				}
				
				if(field.getSpecificSwitches().hasSwitch('d')) {
					separatorCheck.setSelected(true);
					
					// The separator text is filled only when d has an argument; otherwise the box
					// keeps its text.
					FieldResult sepString = field.getSpecificSwitches().getSwitch('d').getArgument();
					if(sepString != null)
						separatorText.setText(sepString.getText(false));
				}
				else {
					separatorCheck.setSelected(false);
				}
				
				if(field.getSpecificSwitches().hasSwitch('f')) {
					footnoteCheck.setSelected(true);
				}
				else {
					footnoteCheck.setSelected(false);
				}
				
				if(field.getSpecificSwitches().hasSwitch('h')) {
					hyperlinkCheck.setSelected(true);
				}
				else {
					hyperlinkCheck.setSelected(false);
				}
				
				if(field.getSpecificSwitches().hasSwitch('n')) {
					paragraphNumberCheck.setSelected(true);
				}
				else {
					paragraphNumberCheck.setSelected(false);
				}
				
				if(field.getSpecificSwitches().hasSwitch('p')) {
					positionCheck.setSelected(true);
				}
				else {
					positionCheck.setSelected(false);
				}
				
				if(field.getSpecificSwitches().hasSwitch('r')) {
					relativeCheck.setSelected(true);
				}
				else {
					relativeCheck.setSelected(false);
				}
				
				if(field.getSpecificSwitches().hasSwitch('t')) {
					textCaseCheck.setSelected(true);
				}
				else {
					textCaseCheck.setSelected(false);
				}
				
				if(field.getSpecificSwitches().hasSwitch('w')) {
					fullContextCheck.setSelected(true);
				}
				else {
					fullContextCheck.setSelected(false);
				}
			}
			catch(FieldException fe) {
				fe.printStackTrace();
			}
		}
		
		// With no matching bookmark, or no field, the none entry is selected, so buildArguments
		// writes no bookmark name.
		if(bookmarkList.getSelectedIndex() < 0) {
			bookmarkList.setSelectedIndex(0);
		}
	}
	
	/**
	 * Parts are appended in fixed order: bookmark, format, then the d, f, h, n, p, r, t and w
	 * switches, whatever order the loaded field used.
	 */
	public String buildArguments() {
		StringBuffer args = new StringBuffer();
		
		// Build bookmark name argument.
		if(bookmarkList.getSelectedIndex() > 0) {
			ListEntry ent = (ListEntry)bookmarkList.getSelectedValue(); 
			args.append(" " + escapeText(ent.getName()));
		}
		
		// Build format arguments.
		if(formatCombo.getSelectedIndex() > 0) {
			args.append(" \\* " + ((NumberingType)formatCombo.getSelectedItem()).getName());
		}
		
		// \d is written even when the separator box is empty; the quoted text follows only when it
		// has content.
		if(separatorCheck.isSelected()) {
			args.append(" \\d");
			if(separatorText.getText().length() > 0) {
				args.append(" \"" + escapeText(separatorText.getText()) + "\"");
			}
		}
		
		if(footnoteCheck.isSelected()) {
			args.append(" \\f");
		}
		
		if(hyperlinkCheck.isSelected()) {
			args.append(" \\h");
		}
		
		if(paragraphNumberCheck.isSelected()) {
			args.append(" \\n");
		}
		
		if(positionCheck.isSelected()) {
			args.append(" \\p");
		}
		
		if(relativeCheck.isSelected()) {
			args.append(" \\r");
		}
		
		if(textCaseCheck.isSelected()) {
			args.append(" \\t");
		}
		
		if(fullContextCheck.isSelected()) {
			args.append(" \\w");
		}
		
		return args.toString();
	}
}
