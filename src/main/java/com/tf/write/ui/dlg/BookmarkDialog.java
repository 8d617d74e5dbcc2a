/*
 * Runs a modal dialog for adding, deleting and jumping to the current document's bookmarks. The
 * constructor loads the dialog template, creates a BookmarkManager for the document and wires up
 * the controls, and show() then preselects the bookmark at the caret before making the dialog
 * visible. Events are routed by component id string. The name field and the list are kept in step:
 * selecting a list entry copies its name into the field, and typing in the field rechecks the
 * name, enables the matching buttons and moves the default button between Add and Go To. The
 * hidden-bookmarks checkbox is read from and written back to WriteOptions.hiddenBookmarks.
 */
package com.tf.write.ui.dlg;

import com.tf.write.WriteHost;
import com.tf.write.text.xml.BookmarkAction;
import com.tf.write.text.xml.EditorView;
import com.tf.write.ui.WriteResources2;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class BookmarkDialog extends ControlDialog implements ControlListener,
		ListSelectionListener, WindowFocusListener {

	/**
	 * Member component of the dialogs.
	 */
	private JTextField nameField = null;

	private JList namesList = null;

	private JScrollPane namesScrollPane = null;

	private ButtonGroup scopeGroup = null;

	private JRadioButton nameRadio = null;

	private JRadioButton locationRadio = null;

	private JButton addButton = null;

	private JButton deleteButton = null;

	private JButton gotoButton = null;

	/**
	 * Shared by list filling, adding, deleting and default-button checks; onDelete reloads it
	 * after a removal so the list shows the change.
	 */
	private BookmarkManager bookmarkManager = null;

	/**
	 * One-way guard for updateCancelButton: once it is true that method returns at once, so the
	 * Cancel label is replaced at most once, and initControls sets it around the initial radio
	 * selection so that selection cannot relabel the button.
	 */
	private boolean updatingCancel = false;
	
	/**
	 * Editor focus state read when the dialog is built and put back each time the dialog window
	 * loses focus.
	 */
	private int savedFocusState;

	public BookmarkDialog(WriteHost writeHost) {
		super(writeHost, true, "com/tf/write/ui/dlg/template/DlgBookMark.ui",
				WriteResources2.getDialogResource());

		// Built before initControls because list filling and name checks call it.
		bookmarkManager = new BookmarkManager(getWriteDocument());

		initControls();
	}

	/**
	 * Initialize the states of component.
	 */
	private void initControls() {
		EditorView editorView = getWriteDocument().getEditorView(); 
		// Captured before this dialog registers as a focus listener, so it holds the editor's
		// state from before the dialog took focus.
		savedFocusState = editorView.getFocusState();
		addWindowFocusListener(this);
		
		nameField = (JTextField) findComponent("IDC_TXT_NAME");
		namesList = (JList) findComponent("IDC_LST_NAMES");
		namesScrollPane = (JScrollPane) findComponent("IDC_SCP_NAMES");
		nameRadio = (JRadioButton) findComponent("IDC_CHK_NAME");
		locationRadio = (JRadioButton) findComponent("IDC_CHK_LOCATION");
		addButton = (JButton) findComponent("IDC_BTN_ADD");
		deleteButton = (JButton) findComponent("IDC_BTN_DELETE");
		gotoButton = (JButton) findComponent("IDC_BTN_GOTO");

		/* buttons stay disabled until a bookmark name is entered or selected. */
		addButton.setEnabled(false);
		deleteButton.setEnabled(false);
		gotoButton.setEnabled(false);

		/* set component borders. */
		nameField.setBorder(defaultLineBorder);
		namesScrollPane.setBorder(defaultLineBorder);
		namesScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		namesScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

		/* initialize the groups. */
		scopeGroup = new ButtonGroup();
		scopeGroup.add(nameRadio);
		scopeGroup.add(locationRadio);

		/* initialize the button selections. */
		updatingCancel = true;
		// Name order is the starting sort; the flag is raised only for this call and cleared
		// straight after, so the first real user action can still relabel Cancel.
		scopeGroup.setSelected(nameRadio.getModel(), true);
		updatingCancel = false;

		namesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		namesList.addListSelectionListener(this);

		// The checkbox starts from the global option, and onHiddenToggled writes its new state
		// back there.
		setChecked("IDC_CHK_HIDDEN_BOOKMARKS",
				com.tf.write.WriteOptions.hiddenBookmarks);

		findComponent("IDC_PAN_SEP")
				.setBackground(highlightColor);
	}

	/**
	 * create & show this dialog.
	 * 
	 * @param writeHost
	 */
	public static void show(WriteHost writeHost) {
		BookmarkDialog dialog = new BookmarkDialog(writeHost);
		dialog.refreshAndShow();
	}

	private void refreshAndShow() {
		int at = getWriteDocument().getCaretPosition();
		// The list selection fires valueChanged, which fills the name field and makes Go To the
		// default button when a bookmark sits at the caret.
		namesList.setSelectedValue(bookmarkManager.bookmarkAt(at), true);
		setVisible(true);
	}

	/**
	 * 
	 * @see com.tf.write.ui.dlg.ControlDialog#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent evt) {
		// Ids are compared case-insensitively; an id not listed here is ignored by this method.
		String id = getComponentId(evt.getSource());
		if (id.equalsIgnoreCase("IDC_BTN_ADD")) {
			onAdd();
		} else if (id.equalsIgnoreCase("IDC_BTN_DELETE")) {
			onDelete();
		} else if (id.equalsIgnoreCase("IDC_BTN_GOTO")) {
			onGoto();
		} else if (id.equalsIgnoreCase("IDC_BTN_CANCEL")) {
			onCancel();
		}
	}

	/**
	 * 
	 * @see com.tf.write.ui.dlg.ControlDialog#itemStateChanged(java.awt.event.ItemEvent)
	 */
	public void itemStateChanged(ItemEvent evt) {
		String id = getComponentId(evt.getSource());
		if (id.equalsIgnoreCase("IDC_CHK_NAME")
				|| id.equalsIgnoreCase("IDC_CHK_LOCATION")) {
			refreshState();
		} else if (id.equalsIgnoreCase("IDC_CHK_HIDDEN_BOOKMARKS")) {
			onHiddenToggled();
		}
	}

	/**
	 * 
	 * @see com.tf.write.ui.dlg.ControlDialog#keyPressed(java.awt.event.KeyEvent)
	 */
	public void keyPressed(KeyEvent evt) {
		String id = getComponentId(evt.getSource());
		if (id.equalsIgnoreCase("IDC_TXT_NAME")) {
			if (evt.getKeyCode() == KeyEvent.VK_UP) {
				/* move the selection upwards in the list. */
				int selection = (namesList.getSelectedIndex() > 0 ? namesList
						.getSelectedIndex() - 1
						: 0);
				// With no selection (index -1) or at the top, Up selects index 0; from index 3 it
				// selects 2.
				namesList.setSelectedIndex(selection);
				namesList.ensureIndexIsVisible(selection);
			} else if (evt.getKeyCode() == KeyEvent.VK_DOWN) {
				/* move the selection downwards in the list. */
				int selection = (namesList.getSelectedIndex() < (namesList
						.getModel().getSize() - 1) ? namesList
						.getSelectedIndex() + 1 : namesList.getModel()
						.getSize() - 1);
				// Down stops at the last index: in a 5-item list, index 3 goes to 4 and 4 stays 4;
				// with no selection it selects index 0.
				namesList.setSelectedIndex(selection);
				namesList.ensureIndexIsVisible(selection);
			}
		}

		/* invoke the super method. */
		super.keyPressed(evt);
	}

	/**
	 * Marks the editor as having a dialog focused and sets its focus state to 0 while this window
	 * holds focus.
	 */
	public void windowGainedFocus(WindowEvent evt) {
		if(getWriteDocument() != null) {
			com.tf.write.text.xml.EditorView editorView = getWriteDocument().getEditorView();
			
			editorView.setDialogFocused(true);
			editorView.setFocusState(0);
		}
	}

	public void windowLostFocus(WindowEvent evt) {
		if(getWriteDocument() != null) {
			com.tf.write.text.xml.EditorView editorView = getWriteDocument().getEditorView();
			
			// restore the state saved when the dialog was created
			editorView.setFocusState(savedFocusState);
		}

	}
	
	/**
	 * 
	 * @see com.tf.write.ui.dlg.ControlDialog#keyReleased(java.awt.event.KeyEvent)
	 */
	public void keyReleased(KeyEvent evt) {
		String id = getComponentId(evt.getSource());
		if (id.equalsIgnoreCase("IDC_TXT_NAME")
				&& Character.isDefined((char) evt.getKeyCode())) {
			// Runs only for key codes that, cast to char, are defined characters, and only for the
			// name field.
			onNameChanged();
		}

		/* invoke the super method. */
		super.keyReleased(evt);
	}

	/**
	 * 
	 * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
	 */
	public void valueChanged(ListSelectionEvent evt) {
		// Single-selection mode means at most one entry is returned here.
		ListEntry selected = (ListEntry) namesList.getSelectedValue();
		if (selected == null) {
			// Add is left as it was, since the field may still hold a valid new name.
			deleteButton.setEnabled(false);
			gotoButton.setEnabled(false);
		} else {
			// The copied name is selected in full so that typing replaces it.
			nameField.setText(selected.getName());
			nameField.selectAll();
			addButton.setEnabled(true);
			deleteButton.setEnabled(true);
			gotoButton.setEnabled(true);
			getRootPane().setDefaultButton(gotoButton);
		}

		// Focus always returns to the name field, so arrow keys and typing keep going through
		// keyPressed and keyReleased.
		nameField.grabFocus();
	}

	/**
	 * Creates a new bookmark.
	 */
	private void onAdd() {
		java.lang.String name = getControlText("IDC_TXT_NAME");

		// Adding closes the dialog at once; the list refresh just before it only matters while the
		// dialog is still on screen.
		BookmarkAction.insertBookmark(name, bookmarkManager);
		refreshList();
		onCancel();
	}

	/**
	 * Deletes the current bookmark in the field.
	 */
	private void onDelete() {
		String markName = nameField.getText();
		if (markName != null) {
			// A fresh manager is used for the lookup; the removal itself goes through the dialog's
			// shared manager, which is reloaded afterwards.
			BookmarkManager manager = new BookmarkManager(getWriteDocument());
			if (manager.hasBookmark(markName)) {
				BookmarkAction.removeBookmark(
						manager.getBookmark(markName).getName(),
						bookmarkManager);
				bookmarkManager.reload();
				refreshList();
				// The field is cleared and Add disabled because the deleted name no longer matches
				// any entry.
				nameField.setText("");
				addButton.setEnabled(false);
				updateCancelButton();
			}
		}
	}

	/**
	 * Moves the insertion point to the selected bookmark.
	 */
	private void onGoto() {
		String markName = nameField.getText();
		if (markName != null) {
			BookmarkManager manager = new BookmarkManager(getWriteDocument());
			if (manager.hasBookmark(markName)) {
				ListEntry entry = manager.getBookmark(markName);
				// The entry's type value is used as the document position and its level as the
				// cursor location, and both are passed to the document unchanged.
				int docPosition = entry.getType();
				int cursorLocation = entry.getLevel();
				getWriteDocument().setDocumentPosition(docPosition);
				getWriteDocument().setCursorLocation(cursorLocation);

				// After jumping, Cancel becomes the default button, so Enter closes the dialog.
				getRootPane().setDefaultButton(
						(JButton) findComponent("IDC_BTN_CANCEL"));
				updateCancelButton();
			}
		}
	}

	private void onCancel() {
		super.closeDialog();
	}

	private void refreshState() {
		refreshList();
		updateCancelButton();
	}

	private void onHiddenToggled() {
		refreshList();
		updateCancelButton();
		// The list is rebuilt from the checkbox state before the global option is updated.
		com.tf.write.WriteOptions.hiddenBookmarks = isChecked("IDC_CHK_HIDDEN_BOOKMARKS");
	}

	private void updateCancelButton() {
		if (updatingCancel) {
			return;
		}

		// The flag is left set, so later calls skip the relabel.
		updatingCancel = true;
		String cancelLabel = (WriteResources2
				.getString("IDS_BM_BTN_CLOSE"));
		setControlText("IDC_BTN_CANCEL", cancelLabel);
	}

	/**
	 * Reloads the list in the order chosen by the selected radio button.
	 */
	private void refreshList() {
		ButtonModel select = scopeGroup.getSelection();
		// The first argument selects the sort: 0 when the name radio is chosen, 1 for the location
		// radio; the second says whether hidden bookmarks are included.
		if (select.equals(nameRadio.getModel())) {
			namesList.setListData(bookmarkManager.getBookmarks(
					0,
					isChecked("IDC_CHK_HIDDEN_BOOKMARKS")));
		} else if (select.equals(locationRadio.getModel())) {
			namesList.setListData(bookmarkManager.getBookmarks(
					1,
					isChecked("IDC_CHK_HIDDEN_BOOKMARKS")));
		}
		updateDefaultButton();
	}

	/**
	 * Updates default button based on the selection state.
	 */
	private void updateDefaultButton() {
		String markName = nameField.getText();
		ListEntry entry = bookmarkManager.getBookmark(markName);
		// A selected entry whose name differs from the field text, ignoring case, is deselected,
		// so the list never shows a different bookmark than the one typed.
		if (namesList.getSelectedIndex() >= 0
				&& !((ListEntry) namesList.getSelectedValue()).getName()
						.equalsIgnoreCase(markName)) {
			namesList.removeSelectionInterval(namesList.getSelectedIndex(),
					namesList.getSelectedIndex());
		}

		// Go To is the default when the typed name already exists and Add otherwise, so Enter
		// either jumps or creates.
		if (entry != null) {
			getRootPane().setDefaultButton(gotoButton);
		} else {
			getRootPane().setDefaultButton(addButton);
		}
	}

	/**
	 * Is called every time the user changes the name in the field.
	 */
	private void onNameChanged() {
		String markName = nameField.getText();
		boolean isValid;
		// An existing name is always accepted, because Add replaces it, while a new name must not
		// start with a digit and must pass hasInvalidChars: "Intro2" is accepted, "2intro" is
		// rejected by its digit and "my mark" by its space.
		if (markName.length() > 0) {
			BookmarkManager manager = newBookmarkManager();
			if (manager.hasBookmark(markName)) {
				isValid = true;
				deleteButton.setEnabled(true);
				gotoButton.setEnabled(true);
			} else {
				/* Check validity of name */
				isValid = (!Character.isDigit(markName.charAt(0)) && !hasInvalidChars(markName));

				deleteButton.setEnabled(false);
				gotoButton.setEnabled(false);
			}
		} else {
			isValid = false;
			deleteButton.setEnabled(false);
			gotoButton.setEnabled(false);
		}

		/* Enable/Disable Add Button */
		addButton.setEnabled(isValid);

		/* Update Default Button */
		updateDefaultButton();
	}

	/**
	 * Checks to make sure there are no invalid characters in given name.
	 * 
	 * @param name
	 *            the name.
	 * @return if the given name contains invalid characters.
	 */
	private boolean hasInvalidChars(final String name) {
		if (name == null) {
			throw new NullPointerException();
		}

		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			// Rejects ASCII control characters and all punctuation, space and symbols, including
			// '_' at 95; only ASCII digits and letters and characters above 127 pass.
			if (c <= 47
					|| (c >= 58 && c <= 64)
					|| (c >= 91 && c <= 96)
					|| (c >= 123 && c <= 127)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Each call makes a new manager for the current document, so name checks see the document as
	 * it is now.
	 */
	private BookmarkManager newBookmarkManager() {
		return new BookmarkManager(getWriteDocument());
	}
}
