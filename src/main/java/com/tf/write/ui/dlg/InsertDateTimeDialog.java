/*
 * Shows a modal date and time dialog whose format list comes from a DateFormatSource bound to it.
 * The constructor fills the language and calendar combos and the list. The language combo reloads
 * the formatter with a new locale, the calendar combo reloads its format list, and each then
 * rebuilds the list through refreshFormats. On OK, applyFormat inserts a date field when
 * update-automatically is checked, or else the selected format's text at the caret with the
 * current input attributes, and the dialog is disposed.
 */
package com.tf.write.ui.dlg;

import com.tf.common.control.TFCheckBox;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.AttributeSet2;
import com.tf.write.text.xml.DateFieldAction;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.WriteEditorKit;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLEditorKit;
import com.tf.write.text.xml.XMLEditorModel;
import com.tf.write.text.xml.XmlException;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.util.Locale;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * 날짜 시간 삽입 대화상자를 보여주는 클래스
 */
public class InsertDateTimeDialog extends ResourceDialog implements ControlListener {
	/**
	 * Locale last passed to the formatter; only the language combo replaces it, starting from the
	 * JVM default.
	 */
	Locale locale = Locale.getDefault();
	/**
	 * Strings shown in IDC_FORMAT; a list position is the index applyFormat passes to getFormat
	 * and getFieldCode.
	 */
	String[] formats;
	/**
	 * Built with this dialog as its owner; every list rebuild, locale change and calendar change
	 * goes through it.
	 */
	private DateFormatSource formatter;
	private DropCapXmlWriter helper;

	public InsertDateTimeDialog(WriteHost rh) {
		super(rh, true, "com/tf/write/ui/dlg/template/DlgInsertDateTime.ui", com.tf.write.ui.WriteResources2.getDialogResource());

		// Create the DateFormatSource instance and associate it to this dialog
		formatter = new DateFormatSource(this);
		helper = new DropCapXmlWriter(this);
		init();
	}

	public static void showDialog(WriteHost rh) {
		// Each call builds a new modal dialog whose constructor has already filled the combos and
		// the format list, so show() opens it populated.
		InsertDateTimeDialog dlg = new InsertDateTimeDialog(rh);
		dlg.show();
	}

	/**
	 * Order matters: the format list is built from the formatter's current state, so it is
	 * refreshed after the combos are filled.
	 */
	public void init() {
		initCombos();
		initFields();
		refreshFormats();
	}

	private void initCombos() {

		// fill language combo
		addComboItemsAt("IDC_LANGUAGE", "ID_DATETIME_LANGUAGE", 0);

		// fill calendar combo
		addComboItemsAt("IDC_CALENDAR", "ID_DATETIME_CALENDARTYPE", 0);

	}

	private void initFields() {

	}

	/**
	 * Replaces the list data and selects the first entry, so applyFormat always has a selected
	 * index after a refresh.
	 */
	private void refreshFormats() {
		// buildFormats runs before getFormats, so the list never shows strings left from the
		// previous locale or calendar.
		formatter.buildFormats();
		formats = formatter.getFormats();
		((JList) findComponent("IDC_FORMAT")).setListData(formats);
		setListSingleSelection("IDC_FORMAT");
		((JList) this.findComponent("IDC_FORMAT")).setSelectedIndex(0);
		return;
	}

	public void itemStateChanged(ItemEvent ie) {
		// Combo, check box and other item events all arrive here; the source's component id picks
		// the branch.
		String id = getComponentId(ie.getSource());
		if (id.equals("IDC_LANGUAGE")) {
			switch (this.getComboIndex("IDC_LANGUAGE")) {
			// Index 0 of the language combo selects the ko_KR locale and shows the calendar
			// controls; index 1 hides them.
			case 0:
				locale = new Locale("ko", "KR");
				((JComboBox) this.findComponent("IDC_CALENDAR")).setVisible(true);
				((JLabel) this.findComponent("IDC_DATETIME_CALENDAR")).setVisible(true);
				break;

			case 1:
				locale = new Locale("");
				((JComboBox) this.findComponent("IDC_CALENDAR")).setVisible(false);
				((JLabel) this.findComponent("IDC_DATETIME_CALENDAR")).setVisible(false);
				break;
			// Any other language position keeps the current locale and only shows the calendar
			// controls; the formatter is still reloaded with that locale below.
			default:
				((JComboBox) this.findComponent("IDC_CALENDAR")).setVisible(true);
				((JLabel) this.findComponent("IDC_DATETIME_CALENDAR")).setVisible(true);
				break;
			}
			// The formatter is reloaded before refreshFormats, or the list would still show
			// formats for the previous locale.
			formatter.loadLocale(locale);
			refreshFormats();
		} else if (id.equals("IDC_CALENDAR")) {
			// A calendar pick reloads the format list for that calendar position and keeps the
			// locale.
			formatter.loadFormatList(this.getComboIndex("IDC_CALENDAR"));
			refreshFormats();
		}

		else if (id.equals("IDC_UPDATE_AUTO")) {
			// The full-width box is shown only while the date would go in as plain text.
			if (this.isChecked("IDC_UPDATE_AUTO")) {
				((TFCheckBox) this.findComponent("IDC_FULL_WIDTH")).setVisible(false);
			} else {
				((TFCheckBox) this.findComponent("IDC_FULL_WIDTH")).setVisible(true);
			}
		}
		// The base handler still runs for every item event, including the ones handled above.
		super.itemStateChanged(ie);

	}

	public void actionPerformed(ActionEvent ae) {
		String id = getComponentId(ae.getSource());
		// Only IDC_OK inserts text; other sources go straight to the base handler.
		if (id.equals("IDC_OK")) {
			// The date text is inserted before dispose(), while the dialog can still read its
			// format list.
			applyFormat();
			dispose();
		}
		super.actionPerformed(ae);
	}

	private void applyFormat() {
		WriteEditorPane editor = getWriteDocument();
		if (editor != null) {
			AttributeSet2 attributeSet = ((WriteEditorKit) editor.getKit()).getInputAttributes();
			XMLEditorModel xmlEditor = editor.getEditorModel();

			// The offset is read before removeSelection, so the text goes where the caret stood
			// with the selection still present.
			int offset = editor.getCaretOffset();
			editor.removeSelection();
			// refreshFormats selected position 0, so with no user choice the first format is
			// inserted.
			int index = ((JList) this.findComponent("IDC_FORMAT")).getSelectedIndex();

			// Update automatically: a DATE field showing the date in the format, as Alt+Shift+D
			// inserts one.
			if (isChecked("IDC_UPDATE_AUTO")) {
				DateFieldAction action = (DateFieldAction) ((XMLEditorKit) editor.getKit()).getAction("InsertFieldDate");
				// The field action gets the host as context before insertField runs.
				action.setContext(getWriteHost());
				action.insertField(new ActionEvent(editor, ActionEvent.ACTION_PERFORMED, "InsertFieldDate"),
						DateFieldAction.field(formatter.getFieldCode(index)));
				// Returning here skips the plain-text insertion below.
				return;
			}

			try {
				AttributeSet2 parent = (AttributeSet2) attributeSet.getAttribute(ElementProperties.RESOLVER_KEY);
				// The string is inserted with the current input attributes, so it takes the
				// formatting at the caret.
				xmlEditor.insertString(offset, formatter.getFormat(index), attributeSet);
			} catch (XmlException ex) {
			}
		}
	}

	public void onOk() {
	}

	/**
	 * Gives other classes in this package the private formatter.
	 */
	static DateFormatSource getFormatter(InsertDateTimeDialog dialog) {
		return dialog.formatter;
	}
}
