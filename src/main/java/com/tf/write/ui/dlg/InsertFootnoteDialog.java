/*
 * A modal note dialog that lets the user choose footnote or endnote, set the note's position,
 * number format, start value and restart rule, then insert a note or apply the settings to
 * existing notes. showDialog builds the dialog, and the constructor stores the two property
 * objects and calls initControls, which fills the combos and loads the chosen note type into one
 * set of numbering controls shared by both types. Switching the radio button saves those shared
 * controls into the outgoing type's properties and loads the incoming type. Insert, Enter and
 * Apply save what is on screen, check the start value against the format's range, configure an
 * editor-kit action, run it and close.
 */
package com.tf.write.ui.dlg;

import com.tf.common.control.DialogUtil;
import com.tf.common.control.TFSpinControl;
import com.tf.common.control.event.ColorListener;
import com.tf.common.manager.ResourceManager;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.ChangeFootnoteAction;
import com.tf.write.text.xml.FootnotePr;
import com.tf.write.text.xml.InsertFootnoteAction;
import com.tf.write.text.xml.SectionNumbering;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLEditorKit;
import com.tf.write.ui.WriteResources2;
import com.tf.write.util.NumberingType;
import com.tf.write.util.NumberingUtil;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.FocusManager;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class InsertFootnoteDialog extends ControlDialog implements ControlListener, DialogCallback{
	private WriteHost editor;
	
	private ButtonGroup noteTypeGroup = new ButtonGroup();
	/**
	 * The setters below write straight into the objects the caller passed in, so a radio switch
	 * changes them even if the dialog is later cancelled.
	 */
	private FootnotePr footnoteProperties;
	private SectionNumbering endnoteProperties;
	private boolean controlsReady = false;//used to ignore item events while the numbering controls are being filled 
	
	/**
	 * Holds one of the MODE_ constants; any value other than MODE_BOTH disables Insert, the custom
	 * mark field, the sign button and the Enter shortcut.
	 */
	private int lockMode = 0;
	/**
	 * Static, so the last note type confirmed through onOk becomes the starting type of the next
	 * dialog; a locked mode overrides it in the constructor.
	 */
	private static boolean footnoteSelected = true;

	public static final int MODE_BOTH = 0;
	public static final int MODE_FOOTNOTE_ONLY = 1;
	public static final int MODE_ENDNOTE_ONLY = 2;
	
	private InsertFootnoteDialog(WriteHost host, FootnotePr fnpr, SectionNumbering endnpr, boolean docHasSection, int mode) {
		super(host, true, "com/tf/write/ui/dlg/template/DlgInsertFootnote.ui", WriteResources2.getDialogResource());
		if(host instanceof WriteHost) {
			editor = host;
		}
		// footnoteSelected must be settled before initControls, which reads it to choose the radio
		// button and the settings to load.
		lockMode = mode;
		if(lockMode == MODE_FOOTNOTE_ONLY) {
			footnoteSelected = true;
		}
		else if(lockMode == MODE_ENDNOTE_ONLY) {
			footnoteSelected = false;
		}
		footnoteProperties = fnpr;
		endnoteProperties = endnpr;
		initControls(docHasSection);
	}
	
	public static void showDialog(WriteHost host, FootnotePr fnpr, SectionNumbering endnpr, boolean docHasSection) {
		showDialog(host, fnpr, endnpr, docHasSection, MODE_BOTH); 
	}

	public static void showDialog(WriteHost host, FootnotePr fnpr, SectionNumbering endnpr, boolean docHasSection, int lockmode) {
		InsertFootnoteDialog dialog = new InsertFootnoteDialog(host, fnpr, endnpr, docHasSection, lockmode);
		dialog.setVisible(true);
	}
	
	private FocusManager previousFocusManager = null;
	private boolean enterPressed = false;
	/**
	 * Enter acts as Insert only in MODE_BOTH; enterPressed is set after the first Enter, so later
	 * Enter presses in this dialog do nothing even if validation kept it open.
	 */
	public void keyPressed(KeyEvent e) {
		if(e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			closeDialog();
		}
		else if(e.getKeyCode() == KeyEvent.VK_ENTER) {
			if(!enterPressed && lockMode == MODE_BOTH) {
				saveSelectedNote();
				onOk();
				enterPressed = true;
			}
		}
	}
	
	/**
	 * While the trimmed custom mark has text, the number format and start controls are disabled;
	 * clearing the field enables them again.
	 */
	public void keyReleased(KeyEvent e) {
		if(e.getSource() == findComponent("IDC_CUSTOM_MARK")) {
			JTextField customMarkTextField = (JTextField)findComponent("IDC_CUSTOM_MARK");
			String customMark = customMarkTextField.getText().trim();
			if(customMark.length() == 0) {
				((JComboBox)findComponent("IDC_NUMBER_FORMAT_COMBO")).setEnabled(true);
				((TFSpinControl)findComponent("IDC_START_AT")).setEnabled(true);
			}
			else {
				((JComboBox)findComponent("IDC_NUMBER_FORMAT_COMBO")).setEnabled(false);
				((TFSpinControl)findComponent("IDC_START_AT")).setEnabled(false);
			}
		}
	}
	
	/**
	 * Any spin change enables Apply; a start value below 1 is pushed back to 1, so 0 becomes 1.
	 */
	public void onSpinChanged(ColorListener listener) {
		enableApply();
		if(listener.getSource() == findComponent("IDC_START_AT")) {
			if(listener.getValue() < 1)
				((TFSpinControl)findComponent("IDC_START_AT")).setValue(1.0);
		}
	}
	
	/**
	 * Position and restart are stored as combo indices; the start value is truncated to int and
	 * raised to at least 1, so 2.7 is stored as 2 and 0 as 1.
	 */
	private void saveFootnoteSettings() {
    footnoteProperties.setPosition(((JComboBox)findComponent("IDC_FOOTNOTE_COMBO")).getSelectedIndex());
    NumberingType nt = (NumberingType)((JComboBox)findComponent("IDC_NUMBER_FORMAT_COMBO")).getSelectedItem();
    footnoteProperties.setNumFormat(nt.getName());
    footnoteProperties.setNumStart(Math.max((int)((TFSpinControl)findComponent("IDC_START_AT")).getValue(), 1));
    footnoteProperties.setNumRestart(((JComboBox)findComponent("IDC_NUMBERING")).getSelectedIndex());
	}
	
	/**
	 * The restart index here is 0 or 1, because loadEndnoteSettings offers only two numbering
	 * entries.
	 */
	private void saveEndnoteSettings() {
		endnoteProperties.setPosition(((JComboBox)findComponent("IDC_ENDNOTE_COMBO")).getSelectedIndex());
		NumberingType nt = (NumberingType)((JComboBox)findComponent("IDC_NUMBER_FORMAT_COMBO")).getSelectedItem();
		endnoteProperties.setNumFormat(nt.getName());
		endnoteProperties.setNumStart(Math.max((int)((TFSpinControl)findComponent("IDC_START_AT")).getValue(), 1));
		endnoteProperties.setNumRestart(((JComboBox)findComponent("IDC_NUMBERING")).getSelectedIndex());
	}
	
	public void itemStateChanged(ItemEvent itemEvent) {
		String id = getComponentId(itemEvent.getSource());
		
		// controlsReady is false while load*Settings refills the shared controls, so the events
		// that refilling fires neither enable Apply nor switch note type.
		if(!controlsReady)
			return;

		if(itemEvent.getStateChange() == ItemEvent.SELECTED) {
			if(id.equals("IDC_FOOTNOTE")) {
				((JComboBox)findComponent("IDC_ENDNOTE_COMBO")).setEnabled(false);
				((JComboBox)findComponent("IDC_FOOTNOTE_COMBO")).setEnabled(true);
				// The outgoing type is saved before the incoming one is loaded; reversed, the
				// endnote values would be overwritten by the footnote values just loaded.
				saveEndnoteSettings();
				loadFootnoteSettings();
				return;
			}
			else if(id.equals("IDC_ENDNOTE")) {
				((JComboBox)findComponent("IDC_FOOTNOTE_COMBO")).setEnabled(false);
				((JComboBox)findComponent("IDC_ENDNOTE_COMBO")).setEnabled(true);
				saveFootnoteSettings();
				loadEndnoteSettings();
				return;
			}
		}
		
		// The deselection event of the other radio button lands here and is ignored; changes to
		// any other control enable Apply.
		if(!id.equals("IDC_FOOTNOTE") && !id.equals("IDC_ENDNOTE"))
			enableApply();
	}
	
	private void enableApply() {
		((JButton)findComponent("IDC_APPLY")).setEnabled(true);
	}
	
	public void actionPerformed(ActionEvent e) {
		String id = getComponentId(e.getSource());
		
		if(id.equals("IDC_SIGN")) {
			// Opens a modal sub-dialog with a CustomMarkListener; once show returns, the custom
			// mark text decides whether the numbering controls stay enabled.
			DialogHost dh = DialogHost.createForDialog(this, 2, this);
			if(dh != null) {
				dh.prepare();
				CustomMarkListener cml = new CustomMarkListener(this);
				dh.setListener(cml);
				dh.setModal(true);
				dh.show();
				
				String customMark = getControlText("IDC_CUSTOM_MARK");
				if(customMark != null) {
					((JComboBox)findComponent("IDC_NUMBER_FORMAT_COMBO")).setEnabled(false);
					((TFSpinControl)findComponent("IDC_START_AT")).setEnabled(false);
				}
				else {
					((JComboBox)findComponent("IDC_NUMBER_FORMAT_COMBO")).setEnabled(true);
					((TFSpinControl)findComponent("IDC_START_AT")).setEnabled(true);
				}
			}
		}
		else if(id.equals("IDC_INSERT")) {
			// The visible settings are saved first so the properties passed to the action match
			// the screen.
			saveSelectedNote();
			onOk();
		}
		else if(id.equals("IDC_APPLY")) {
			saveSelectedNote();
			applyChange();
		}
		else if(id.equals("IDC_CANCEL")) {
			// Cancel closes without running an action, but settings saved by an earlier radio
			// switch remain in the property objects.
			dispose();
		}
	}

	/**
	 * The footnote radio button decides which properties object receives the shared numbering
	 * controls.
	 */
	private void saveSelectedNote() {
		JRadioButton rb = (JRadioButton)findComponent("IDC_FOOTNOTE");
		if(rb.isSelected())
			saveFootnoteSettings();
		else
			saveEndnoteSettings();
	}

	public void onOk() {
		if(editor == null) return;
		
		if(!validateStartAt()) {
			return;
		}
		
		JRadioButton rb = (JRadioButton)findComponent("IDC_FOOTNOTE");
		// Recorded here so the next dialog opens on the type just inserted.
		footnoteSelected = rb.isSelected();
		
		final String customMark = ((JTextField)findComponent("IDC_CUSTOM_MARK")).getText().trim();
		// An empty trimmed mark is passed on as null.
		final String CUSTOM_MARK = customMark != null && customMark.length() == 0 ? null : customMark;
		
		WriteEditorPane editorPane = getWriteDocument();
		XMLEditorKit kit = (XMLEditorKit)editorPane.getKit();
		Action action = kit.getAction("InsertFootnote");
		ActionEvent actionEvent = new ActionEvent(editorPane, ActionEvent.ACTION_PERFORMED, "RefernceInsertionAction");
		((InsertFootnoteAction)action).insertNote(!rb.isSelected(), footnoteProperties, endnoteProperties, isApplyToSection(), getWriteDocument(), CUSTOM_MARK);
		action.actionPerformed(actionEvent);
		
		closeDialog();
	}
	
	/**
	 * The start value is truncated to long and compared with the selected format's range; if a
	 * format allowed 1 to 780 and the spin held 800, the message gets both bounds, is shown, and
	 * false keeps the dialog open.
	 */
	private boolean validateStartAt() {
		NumberingType nt = (NumberingType)((JComboBox)findComponent("IDC_NUMBER_FORMAT_COMBO")).getSelectedItem();
		long startAt = (long)((TFSpinControl)findComponent("IDC_START_AT")).getValue(); 
		if(startAt < nt.getMinValue() || startAt > nt.getMaxValue()) {
			String title = ResourceManager.getString("@@TFWRITE@@");
			String msg = WriteResources2.getString("ID_INVALID_NOTE_START_AT");
			msg = msg.replaceAll("@@MIN@@", nt.getMinValue()+"");
			msg = msg.replaceAll("@@MAX@@", nt.getMaxValue()+"");
			DialogUtil.showMessageDialog(this, msg, title, 2);
			return false;
		}
		return true;
	}
	
	/**
	 * Follows the same path as onOk but runs the ChangeFootnote action, which gets no custom mark.
	 */
	public void applyChange() {
		if(editor == null) {
			return;
		}
		
		if(!validateStartAt()) {
			return;
		}
		
		final WriteEditorPane editorPane = getWriteDocument();
		XMLEditorKit kit = (XMLEditorKit)editorPane.getKit();
		Action action = kit.getAction("ChangeFootnote");
		ActionEvent actionEvent = new ActionEvent(editorPane, ActionEvent.ACTION_PERFORMED, "ReferenceAttributeChangeAction");
		((ChangeFootnoteAction)action).configure(footnoteProperties, endnoteProperties, isApplyToSection());
		action.actionPerformed(actionEvent);
		
		closeDialog();
	}
	
	/**
	 * Returns false when the combo has a single entry; otherwise it reports whether the second
	 * entry is selected.
	 */
	private boolean isApplyToSection() {
		JComboBox applyChange = (JComboBox)findComponent("IDC_APPLY_CHANGE");
		if ( applyChange.getItemCount() == 1 )
		{			
			return false;			
		}
		return  (applyChange.getSelectedIndex() == 1);
	}
	

	private void initControls(boolean isSectionApplicable) { 
		noteTypeGroup.add((JRadioButton)findComponent("IDC_FOOTNOTE"));
		noteTypeGroup.add((JRadioButton)findComponent("IDC_ENDNOTE"));
		
		addComboItemsAt("IDC_FOOTNOTE_COMBO", "ID_FOOTNOTE_COMBO", footnoteProperties.getPosition());
		addComboItemsAt("IDC_ENDNOTE_COMBO", "ID_ENDNOTE_COMBO", endnoteProperties.getPosition());
		
		JComboBox jcb = (JComboBox)findComponent("IDC_NUMBER_FORMAT_COMBO");
		String[] nrs = WriteResources2.getStrings("ID_FTNEDN_NUMBER_FORMAT");
		// Each format name from the resources becomes a NumberingType item; the save methods write
		// it back through getName.
		for(int i = 0; i < nrs.length; i++) {
			jcb.addItem(NumberingUtil.forNumberFormat(nrs[i]));
		}
		
		JComboBox jcbApplyChange = (JComboBox)findComponent("IDC_APPLY_CHANGE");
		jcbApplyChange.addItem(WriteResources2.getString("ID_APPLY_DOCUMENT"));
		if ( isSectionApplicable ){
			// The section entry is inserted at index 0, ahead of the document entry.
			jcbApplyChange.insertItemAt(WriteResources2.getString("ID_APPLY_SECTION"), 0);
		}		
		// The first entry is selected whether the combo has one entry or two.
		jcbApplyChange.setSelectedIndex(0);
		
		((JButton)findComponent("IDC_CONVERT")).setEnabled(false);
		((JButton)findComponent("IDC_APPLY")).setEnabled(false);
		
		// Loading runs after the format combo is filled, so the stored format can be selected
		// among the items.
		if(footnoteSelected) {
			((JRadioButton)findComponent("IDC_FOOTNOTE")).setSelected(true);
			((JComboBox)findComponent("IDC_ENDNOTE_COMBO")).setEnabled(false);
			loadFootnoteSettings();
		}
		else {
			((JRadioButton)findComponent("IDC_ENDNOTE")).setSelected(true);
			((JComboBox)findComponent("IDC_FOOTNOTE_COMBO")).setEnabled(false);
			loadEndnoteSettings();
		}
		
		if(lockMode == MODE_FOOTNOTE_ONLY) {
			((JRadioButton)findComponent("IDC_ENDNOTE")).setEnabled(false);
		}
		else if(lockMode == MODE_ENDNOTE_ONLY) {
			((JRadioButton)findComponent("IDC_FOOTNOTE")).setEnabled(false);
		}
		
		// In a locked mode only existing notes can be changed through Apply, so the insert-related
		// controls are switched off.
		if(lockMode != MODE_BOTH) {
			((JButton)findComponent("IDC_INSERT")).setEnabled(false);
			((JTextField)findComponent("IDC_CUSTOM_MARK")).setEnabled(false);
			((JButton)findComponent("IDC_SIGN")).setEnabled(false);
		}
		
		((TFSpinControl)findComponent("IDC_START_AT")).setMinimum(1.0);
		
		// Colours the labels for the location, format and apply sections.
		findComponent("IDC_LBL_LOCATION").setForeground(Color.BLUE);
		findComponent("IDC_LBL_FORMAT").setForeground(Color.BLUE);
		findComponent("IDC_LBL_APPLY").setForeground(Color.BLUE);
		((JTextField)findComponent("IDC_CUSTOM_MARK")).setBorder(ControlListener.defaultLineBorder);
		
		hideConvertButton();
		TabFocusManager focusManager = new TabFocusManager();
		// The current focus manager is kept so FocusRestoreListener can put it back when the
		// window closes. TabFocusManager is global while this dialog is open.
		previousFocusManager = FocusManager.getCurrentManager();
		FocusManager.setCurrentManager(focusManager);
		this.addWindowListener(new FocusRestoreListener(this));
	}
	
	private void hideConvertButton() {
		((JButton)findComponent("IDC_CONVERT")).setVisible(false);
	}
	
	/**
	 * Footnotes get three restart options (continuous, each section, each page); the stored
	 * restart value is used directly as the combo index.
	 */
	private void loadFootnoteSettings() {
		controlsReady = false;
		JComboBox jcb = (JComboBox)findComponent("IDC_NUMBERING");
		jcb.removeAllItems();
		jcb.addItem(WriteResources2.getString("ID_NUMBERING_COUNTINUOUS"));
		jcb.addItem(WriteResources2.getString("ID_NUMBERING_EACHSECTION"));
		jcb.addItem(WriteResources2.getString("ID_NUMBERING_EACHPAGE"));
		jcb.setSelectedIndex(footnoteProperties.getNumRestart());
		
		setSpinValue("IDC_START_AT", footnoteProperties.getNumStart());
		
		JComboBox jcb2 = (JComboBox)findComponent("IDC_NUMBER_FORMAT_COMBO");
		jcb2.setSelectedItem(NumberingUtil.forNumberFormat(footnoteProperties.getNumFormat()));
		// Re-enabled at the end so later user changes reach itemStateChanged.
		controlsReady = true;
	}
	
	/**
	 * Endnotes offer only the continuous and each-section restart options.
	 */
	private void loadEndnoteSettings() {
		controlsReady = false;
		JComboBox jcb = (JComboBox)findComponent("IDC_NUMBERING");
		jcb.removeAllItems();
		jcb.addItem(WriteResources2.getString("ID_NUMBERING_COUNTINUOUS"));
		jcb.addItem(WriteResources2.getString("ID_NUMBERING_EACHSECTION"));
		jcb.setSelectedIndex(endnoteProperties.getNumRestart());
		
		setSpinValue("IDC_START_AT", endnoteProperties.getNumStart());
		JComboBox jcb2 = (JComboBox)findComponent("IDC_NUMBER_FORMAT_COMBO");
		jcb2.setSelectedItem(NumberingUtil.forNumberFormat(endnoteProperties.getNumFormat()));
		controlsReady = true;
	}
	
	/**
	 * getValue, getChar and setValue return null, zero and nothing for this dialog.
	 */
	public String getValue() {
		return null;
	}
	
	public char getChar() {
		return 0;
	}
	
	public void setValue(String str, char ch) {
	}

	/**
	 * Gives package classes such as FocusRestoreListener the focus manager saved in initControls.
	 */
	static FocusManager getPreviousFocusManager(InsertFootnoteDialog dialog) {
		return dialog.previousFocusManager;
	}
}
