/*
 * Runs a cross-reference dialog that lists the items of the open document a reference can point at
 * (numbered list paragraphs, headings, bookmarks, footnotes, endnotes and captions) and inserts a
 * reference field at the caret. showFor keeps one dialog per host in a static list. Whenever the
 * window gains focus from another window, it rebuilds the reference-type combo, the "refer to"
 * combo and the item list from the current document. On insert, the builder chosen by currentKind
 * finds a bookmark spanning the chosen item or creates one with a fresh name, then writes a field
 * instruction naming it into a paragraph fragment of begin, instruction and end runs. That
 * fragment is pasted at the caret and refreshed by the field-update action, inside one document
 * update bracket.
 */
package com.tf.write.ui.dlg;

import com.tf.common.control.TFCheckBox;
import com.tf.write.WriteHost;
import com.tf.write.WriteOptions;
import com.tf.write.field.AbstractField;
import com.tf.write.field.FieldCursor;
import com.tf.write.field.FieldException;
import com.tf.write.field.FieldInfo;
import com.tf.write.field.FieldPosition;
import com.tf.write.field.FieldResult;
import com.tf.write.field.HeaderField;
import com.tf.write.field.SeqField;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.FieldUpdateAction;
import com.tf.write.text.xml.InsertRunAction;
import com.tf.write.text.xml.ListInfo;
import com.tf.write.text.xml.ListUtils;
import com.tf.write.text.xml.PropertyTable;
import com.tf.write.text.xml.XML;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.XMLEditorKit;
import com.tf.write.text.xml.XmlAttrName;
import com.tf.write.text.xml.XmlContext;
import com.tf.write.text.xml.XmlException;
import com.tf.write.ui.WriteResources2;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

public class CrossRefDialog extends ControlDialog implements WindowFocusListener {

    /**
     * Every control field is looked up by its template ID in initControls, so each cast there must
     * match the component type the template declares for that ID.
     */
    private JComboBox refTypeCombo = null;
    private JComboBox refToCombo = null;
    private TFCheckBox hyperlinkCheck = null;
    private TFCheckBox aboveBelowCheck = null;
    private TFCheckBox separatorCheck = null;
    private JTextField separatorField = null;
    private JLabel itemLabel = null;
    private JList itemList = null;
    private JButton insertButton = null;
    private JButton cancelButton = null;
    private JScrollPane itemScrollPane = null;

    /**
     * Index of the current reference kind, using the KIND_ constants below; onRefTypeChanged sets
     * it and insertField and updateAboveBelowEnabled branch on it.
     */
    private int currentKind = 0;

    /**
     * All dialogs ever created, at most one per owning host; findDialog searches it by parent and
     * appends new dialogs, and nothing here removes them.
     */
    private static ArrayList instances = new ArrayList();
    private static CrossRefDialog sharedInstance = null;

    /**
     * Kinds 0 to 4 line up with the first five indices of the reference-type combo in
     * onRefTypeChanged; any later index, including the caption labels appended by reloadRefTypes,
     * falls to KIND_CAPTION.
     */
    private static final int KIND_NUMBERED_ITEM = 0;
    private static final int KIND_HEADING = 1;
    private static final int KIND_BOOKMARK = 2;
    private static final int KIND_FOOTNOTE = 3;
    private static final int KIND_ENDNOTE = 4;
    private static final int KIND_CAPTION = 5;

    private static final String BOOKMARK_PREFIX = "_Ref";
    /**
     * Static counter shared by every dialog, seeded from the hash code of a throwaway object;
     * newBookmarkName appends it to the prefix and increments it on each attempt.
     */
    private static int bookmarkCounter = (new Object()).hashCode();

    public CrossRefDialog(WriteHost owner) {
        // Loads the control layout from the template path with the dialog resource bundle, then
        // initControls binds the named components before the dialog is used.
        super(owner, false, "com/tf/write/ui/dlg/template/DlgCrossRef.ui",
                WriteResources2.getDialogResource());
        initControls();
    }

    public static void showFor(WriteHost owner) {
        // findDialog hides every registered dialog, including the one it returns, so activate is
        // what makes the chosen dialog visible again.
        CrossRefDialog dlg = findDialog(owner);
        dlg.activate();
    }

    private static CrossRefDialog findDialog(WriteHost owner) {
        int i = 0;
        CrossRefDialog dlg = null;
        // Matches on the dialog's parent window, so a host gets back its existing dialog and its
        // list state instead of a second one.
        for (i = 0; i < instances.size(); i++) {
            if (((CrossRefDialog)instances.get(i)).getParent().equals(owner)) {
                dlg = (CrossRefDialog)instances.get(i);
                break;
            }
        }
        if (dlg == null) {
            dlg = new CrossRefDialog(owner);
            instances.add(dlg);
        }

        // Hiding all instances first means only the dialog of the requesting host is on screen
        // after activate runs.
        for (i = 0; i < instances.size(); i++) {
            ((CrossRefDialog)instances.get(i)).setVisible(false);
        }
        return dlg;   
    }

    private void activate() {
        setVisible(true);
        // insertField relabels the cancel button to the close text after a successful insert, so
        // each activation restores the cancel text and makes Insert the default button again.
        cancelButton.setText(WriteResources2.getString("IDMS_CANCEL"));
        getRootPane().setDefaultButton(insertButton);
    }

    private void initControls() {
        refTypeCombo = (JComboBox)this.findComponent("IDC_CMB_REF_TYPE");
        refToCombo = (JComboBox)this.findComponent("IDC_CMB_REF_TO");
        hyperlinkCheck = (TFCheckBox)this.findComponent("IDC_CHK_HYPER");
        aboveBelowCheck = (TFCheckBox)this.findComponent("IDC_CHK_UPDOWN");
        separatorCheck = (TFCheckBox)this.findComponent("IDC_CHK_SEP");
        separatorField = (JTextField)this.findComponent("IDC_TXT_SEP");
        itemLabel = (JLabel)this.findComponent("IDC_LBL_ITEM");
        itemList = (JList)this.findComponent("IDC_LST_ITEM");
        insertButton = (JButton)this.findComponent("IDC_BTN_INSERT");
        cancelButton = (JButton)this.findComponent("IDC_BTN_CANCEL");
        itemScrollPane = (JScrollPane)this.findComponent("IDC_SCP_ITEM");

        // The item list always shows a vertical scroll bar and never a horizontal one, and only
        // one item can be selected, which the builders rely on when they read getSelectedValue.
        itemScrollPane.setBorder(DialogTemplates.defaultLineBorder);
        itemScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        itemScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        itemList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        separatorField.setBorder(DialogTemplates.defaultLineBorder);

        styleRefTypeCombo();
        styleRefToCombo();
        // The separator check box and text field are hidden at start-up and nothing here shows
        // them again.
        hideSeparatorControls();
        // Sets the hyperlink check box's initial state; isHyperlinkChecked later decides from it
        // whether the backslash-h switch is appended.
        setCheckState(hyperlinkCheck, 1);

        // The dialog listens to its own focus changes; windowGainedFocus is where all combos and
        // lists are refreshed from the document.
        addWindowFocusListener(this);
    }

    private void styleRefTypeCombo() {
        refTypeCombo.setBorder(DialogTemplates.defaultLineBorder);
    }

    private void styleRefToCombo() {
        refToCombo.setBorder(DialogTemplates.defaultLineBorder);
    }

    private void hideSeparatorControls() {
        separatorCheck.setVisible(false);
        separatorField.setVisible(false);
    }

    public void actionPerformed(ActionEvent e) {
        // Only the Insert and Cancel buttons trigger work; an action from any other component just
        // makes Insert the default button again.
        String id = getComponentId(e.getSource());
        if (id.equals("IDC_BTN_INSERT")) {
            insertField();
        } else if (id.equals("IDC_BTN_CANCEL")) {
            onCancel();
        } else {
            setInsertAsDefault();
        }
    }

    public void itemStateChanged(ItemEvent e) {
        String id = getComponentId(e.getSource());
        // Item events also fire for deselection; only SELECTED events rebuild the lists, so a type
        // change is not handled twice, while the default-button reset runs for every event.
        if (e.getStateChange() == ItemEvent.SELECTED) {
            if (id.equals("IDC_CMB_REF_TYPE")) {
                onRefTypeChanged();
            } else if (id.equals("IDC_CMB_REF_TO")) {
                updateAboveBelowEnabled();
            }
        }
        setInsertAsDefault();
    }

    public void windowGainedFocus(WindowEvent e) {
        // With no command set or no document there is nothing to reference, so the dialog closes
        // instead of refreshing.
        if (getWriteHost().getCommandSet() == null || getWriteHost().getCommandSet().getDocument() == null) {
            closeDialog();
        } else {
            // Refreshing only when focus comes from a different window (or from none, where
            // getOppositeWindow gives null) picks up document edits made while the dialog was in
            // the background. The order matters: the type combo is rebuilt first, then
            // onRefTypeChanged refills the "refer to" combo and item list for that type, then the
            // above/below check box is enabled to match.
            if (!this.equals(e.getOppositeWindow())) {
                reloadRefTypes();
                onRefTypeChanged();
                updateAboveBelowEnabled();
                setInsertAsDefault();
            }
        }
    }

    private void setInsertAsDefault() {
        getRootPane().setDefaultButton(insertButton);
    }

    public void windowLostFocus(WindowEvent e) {
    }

    private void insertField() {
        // Without a selected item the builders would have no RefItem or bookmark name, so nothing
        // is inserted and no update bracket is opened.
        if (itemList.getSelectedIndex() < 0) {
            return;
        }

        String fields = null;

        ((XMLDocument)getWriteDocument().getXmlDocument())
            .beginUpdate(getWriteDocument().getCaretPosition());

        switch (currentKind) {
        case KIND_NUMBERED_ITEM:
            fields = buildNumberedRefField();
            break;
        case KIND_HEADING:
            fields = buildHeadingRefField();
            break;
        case KIND_BOOKMARK:
            fields = buildItemRefField();
            break;
        case KIND_FOOTNOTE:
            fields = buildFootnoteRefField();
            break;
        case KIND_ENDNOTE:
            fields = buildEndnoteRefField();
            break;
        case KIND_CAPTION:
            fields = buildCaptionRefField();
            break;
        // An unknown kind leaves fields null, so the insertion block is skipped but the update
        // bracket is still closed.
        default:
            break;
        }

        if (fields != null) {
            // The caret is saved before insertion and restored afterwards, so it ends up where it
            // was before the pasted field rather than after it.
            int caret = getWriteDocument().getCaretPosition();

            InsertRunAction action = new InsertRunAction();
            try {
                // UTF-8 is a charset every Java runtime must support, so this catch does not run
                // in practice.
                action.setContent(fields.getBytes("UTF-8"));               
            } catch (UnsupportedEncodingException ex) {
            }
            ActionEvent e = new ActionEvent(getWriteDocument(), ActionEvent.ACTION_PERFORMED, "InsertRun");
            FieldInfo fi = new FieldInfo();
            int pos = getWriteDocument().getCaretPosition();
            // The field info carries the field nesting level at the caret and is marked hidden
            // before the run action pastes the fragment.
            fi.setValue(AbstractField.getFieldLevel(pos, getWriteDocument()));
            fi.setHidden(true);
            action.setFieldInfo(fi);
            action.actionPerformed(e);
            getWriteDocument().setCaretPosition(caret);

            // refresh the field that was just inserted
            Action updateAction = ((XMLEditorKit) getWriteDocument().getEditorKit()).getAction("FieldUpdate");
            e = new ActionEvent(getWriteDocument(), ActionEvent.ACTION_PERFORMED, "FieldUpdate");
            FieldUpdateAction fieldAction = (FieldUpdateAction) updateAction;
            fieldAction.setDocument(getWriteHost());
            // The inserted field holds only its instruction, so the field-update action is run on
            // the host to compute its visible result.
            fieldAction.updateFields(e, false);
        }

        ((XMLDocument)getWriteDocument().getXmlDocument()).endUpdate();

        // Inserting may have added a bookmark and shifted offsets, so the item list is rebuilt;
        // the cancel button then becomes Close and the default button, since one insert completes
        // the usual task.
        onRefTypeChanged();
        cancelButton.setText(WriteResources2.getString("IDMS_CLOSE"));
        getRootPane().setDefaultButton(cancelButton);
    }

    private String buildNumberedRefField() {
        // The "refer to" index picks the instruction; the six cases here follow the order of the
        // numbered-item entries loaded into refToCombo by onRefTypeChanged.
        int refType = refToCombo.getSelectedIndex();
        RefItem refItem = (RefItem)itemList.getSelectedValue();
        String expression = null;

        StringBuffer fields = new StringBuffer();
        // The fragment is one paragraph holding a begin field-character run, an instruction run
        // and an end field-character run, between start and end fragment markers the insert action
        // reads.
        fields.append("<w:p><?StartFragment?>");
        fields.append("<w:r><w:fldChar w:fldCharType=\"begin\"></w:fldChar></w:r><w:r>");
        fields.append("<w:instrText>");
        switch (refType) {
        case 0:
            String mark = findExistingBookmark(
                    refItem.start, refItem.end - 2);
            if (mark == null) {
                mark = createBookmark(refItem.start, refItem.end - 1);
            }
            expression = "PageRef" .toUpperCase() + " " + mark;

            fields.append(expression);
            break;
        case 1:
            mark = findExistingBookmark(
                    refItem.start, refItem.end - 2);
            if (mark == null) {
                mark = createBookmark(refItem.start, refItem.end - 1);
            }
            // A backslash and a char literal are appended after the bookmark name as a
            // single-letter switch; the cases differ only in the instruction word and that letter.
            expression = "Ref" .toUpperCase() + " "  + mark + " \\"+ '\u0072';

            fields.append(expression);
            break;
        case 2:
            mark = findExistingBookmark(
                    refItem.start, refItem.end - 2);
            if (mark == null) {
                mark = createBookmark(refItem.start, refItem.end - 1);
            }
            expression = "Ref" .toUpperCase() + " "  + mark + " \\"+ '\u006e';

            fields.append(expression);
            break;
        case 3:
            mark = findExistingBookmark(
                    refItem.start, refItem.end - 2);
            if (mark == null) {
                mark = createBookmark(refItem.start, refItem.end - 1);
            }
            expression = "Ref" .toUpperCase() + " "  + mark + " \\"+ '\u0077';

            fields.append(expression);
            break;
        case 4:
            mark = findExistingBookmark(
                    refItem.start, refItem.end - 2);
            if (mark == null) {
                mark = createBookmark(refItem.start, refItem.end - 1);
            }
            expression = "Ref" .toUpperCase() + " "  + mark;

            fields.append(expression);
            break;
        case 5:
            mark = findExistingBookmark(
                    refItem.start, refItem.end - 2);
            if (mark == null) {
                mark = createBookmark(refItem.start, refItem.end - 1);
            }
            expression = "Ref" .toUpperCase() + " "  + mark + " \\"+ '\u0070';

            fields.append(expression);
            break;
        }

        // Both flags are added after the case's own switch: backslash-h from the hyperlink check
        // box, backslash-p from the above/below check box read through isPageRelativeChecked.
        if (isHyperlinkChecked()) {
            fields.append(" \\h");
        }
        if (isPageRelativeChecked()) {
            fields.append(" \\p");
        }

        fields.append("</w:instrText>");
        fields.append("</w:r><w:r><w:fldChar w:fldCharType=\"end\" /></w:r>");
        fields.append("<?EndFragment?></w:p>");

        return fields.toString(); 
    }

    private String buildHeadingRefField() {
        // Uses the same bookmark offsets as numbered items, but the "refer to" order differs:
        // plain text is case 0 and the page instruction is case 1, matching the heading entries in
        // refToCombo.
        int refType = refToCombo.getSelectedIndex();
        RefItem refItem = (RefItem)itemList.getSelectedValue();
        String expression = null;

        StringBuffer fields = new StringBuffer();
        fields.append("<w:p><?StartFragment?>");
        fields.append("<w:r><w:fldChar w:fldCharType=\"begin\"></w:fldChar></w:r><w:r>");
        fields.append("<w:instrText>");
        switch (refType) {
        case 0:
            String mark = findExistingBookmark(
                    refItem.start, refItem.end - 2);
            if (mark == null) {
                mark = createBookmark(refItem.start, refItem.end - 1);
            }
            expression = "Ref" .toUpperCase() + " "  + mark;

            fields.append(expression);
            break;
        case 1:
            mark = findExistingBookmark(
                    refItem.start, refItem.end - 2);
            if (mark == null) {
                mark = createBookmark(refItem.start, refItem.end - 1);
            }
            expression = "PageRef" .toUpperCase() + " "  + mark;

            fields.append(expression);
            break;
        case 2:
            mark = findExistingBookmark(
                    refItem.start, refItem.end - 2);
            if (mark == null) {
                mark = createBookmark(refItem.start, refItem.end - 1);
            }
            expression = "Ref" .toUpperCase() + " "  + mark + " \\"+ '\u0072';

            fields.append(expression);
            break;
        case 3:
            mark = findExistingBookmark(
                    refItem.start, refItem.end - 2);
            if (mark == null) {
                mark = createBookmark(refItem.start, refItem.end - 1);
            }
            expression = "Ref" .toUpperCase() + " "  + mark + " \\"+ '\u006e';

            fields.append(expression);
            break;
        case 4:
            mark = findExistingBookmark(
                    refItem.start, refItem.end - 2);
            if (mark == null) {
                mark = createBookmark(refItem.start, refItem.end - 1);
            }
            expression = "Ref" .toUpperCase() + " "  + mark + " \\"+ '\u0077';

            fields.append(expression);
            break;
        case 5:
            mark = findExistingBookmark(
                    refItem.start, refItem.end - 2);
            if (mark == null) {
                mark = createBookmark(refItem.start, refItem.end - 1);
            }
            expression = "Ref" .toUpperCase() + " "  + mark + " \\"+ '\u0070';

            fields.append(expression);
            break;
        }

        if (isHyperlinkChecked()) {
            fields.append(" \\h");
        }
        if (isPageRelativeChecked()) {
            fields.append(" \\p");
        }

        fields.append("</w:instrText>");
        fields.append("</w:r><w:r><w:fldChar w:fldCharType=\"end\" /></w:r>");
        fields.append("<?EndFragment?></w:p>");

        return fields.toString(); 
    }

    private String buildItemRefField() {
        // Bookmark items need no new bookmark: the selected list value is the bookmark itself, and
        // its string form is written straight after the instruction word.
        int refType = refToCombo.getSelectedIndex();
        String expression = null;

        StringBuffer fields = new StringBuffer();
        fields.append("<w:p><?StartFragment?>");
        fields.append("<w:r><w:fldChar w:fldCharType=\"begin\"></w:fldChar></w:r><w:r>");
        fields.append("<w:instrText>");
        switch (refType) {
        case 0:
            expression = "Ref" .toUpperCase() + " "  + itemList.getSelectedValue();

            fields.append(expression);
            break;
        case 1:
            expression = "PageRef" .toUpperCase() + " "  + itemList.getSelectedValue();

            fields.append(expression);
            break;
        case 2:
            expression = "Ref" .toUpperCase() + " "  + itemList.getSelectedValue() + " \\"+ '\u0072';

            fields.append(expression);
            break;
        case 3:
            expression = "Ref" .toUpperCase() + " "  + itemList.getSelectedValue() + " \\"+ '\u006e';

            fields.append(expression);
            break;
        case 4:
            expression = "Ref" .toUpperCase() + " "  + itemList.getSelectedValue() + " \\"+ '\u0077';

            fields.append(expression);
            break;
        case 5:
            expression = "Ref" .toUpperCase() + " "  + itemList.getSelectedValue() + " \\"+ '\u0070';

            fields.append(expression);
            break;
        }

        if (isHyperlinkChecked()) {
            fields.append(" \\h");
        }
        if (isPageRelativeChecked()) {
            fields.append(" \\p");
        }
        fields.append("</w:instrText>");
        fields.append("</w:r><w:r><w:fldChar w:fldCharType=\"end\" /></w:r>");
        fields.append("<?EndFragment?></w:p>");

        return fields.toString(); 
    }

    private String buildFootnoteRefField() {
        int refType = refToCombo.getSelectedIndex();
        // Footnote references use two offset schemes: note-number instructions (cases 0 and 3) use
        // a bookmark around the mark before the note, while page and switch references (cases 1
        // and 2) use the same item-end scheme as headings.
        RefItem refItem = (RefItem)itemList.getSelectedValue();
        String expression = null;

        StringBuffer fields = new StringBuffer();
        fields.append("<w:p><?StartFragment?>");
        fields.append("<w:r><w:fldChar w:fldCharType=\"begin\"></w:fldChar></w:r><w:r>");
        fields.append("<w:instrText>");
        switch (refType) {
        case 0:
            // Note-number references look for a bookmark two offsets before the note start: it
            // wraps the reference mark and the note, and ends right after the note.
            String mark = findExistingBookmark(
                    refItem.start - 2, refItem.end);
            if (mark == null) {
                // For a note starting at 50 and ending at 60, an existing bookmark must run from
                // 48 to 60; otherwise a new one is created from 49 to 60.
                mark = createBookmark(refItem.start - 1, refItem.end);
            }
            expression = "NoteRef" .toUpperCase() + " "  + mark;

            fields.append(expression);
            break;
        case 1:
            mark = findExistingBookmark(
                    refItem.start, refItem.end - 2);
            if (mark == null) {
                mark = createBookmark(refItem.start, refItem.end - 1);
            }
            expression = "PageRef" .toUpperCase() + " "  + mark;

            fields.append(expression);
            break;
        case 2:
            mark = findExistingBookmark(
                    refItem.start, refItem.end - 2);
            if (mark == null) {
                mark = createBookmark(refItem.start, refItem.end - 1);
            }
            expression = "Ref" .toUpperCase() + " "  + mark + " \\"+ '\u0070';

            fields.append(expression);
            break;
        case 3:
            mark = findExistingBookmark(
                    refItem.start - 2, refItem.end);
            if (mark == null) {
                mark = createBookmark(refItem.start - 1, refItem.end);
            }
            // Case 3 adds a switch letter from a char literal to the note-number instruction; case
            // 0 has no switch.
            expression = "NoteRef" .toUpperCase() + " "  + mark + " \\"+ '\u0066';

            fields.append(expression);
            break;
        }

        if (isHyperlinkChecked()) {
            fields.append(" \\h");
        }
        if (isPageRelativeChecked()) {
            fields.append(" \\p");
        }

        fields.append("</w:instrText>");
        fields.append("</w:r><w:r><w:fldChar w:fldCharType=\"end\" /></w:r>");
        fields.append("<?EndFragment?></w:p>");

        return fields.toString(); 
    }

    private String buildEndnoteRefField() {
        // Uses the same cases and offsets as buildFootnoteRefField, applied to endnote items.
        int refType = refToCombo.getSelectedIndex();
        RefItem refItem = (RefItem)itemList.getSelectedValue();
        String expression = null;

        StringBuffer fields = new StringBuffer();
        fields.append("<w:p><?StartFragment?>");
        fields.append("<w:r><w:fldChar w:fldCharType=\"begin\"></w:fldChar></w:r><w:r>");
        fields.append("<w:instrText>");
        switch (refType) {
        case 0:
            String mark = findExistingBookmark(
                    refItem.start - 2, refItem.end);
            if (mark == null) {
                mark = createBookmark(refItem.start - 1, refItem.end);
            }
            expression = "NoteRef" .toUpperCase() + " "  + mark;

            fields.append(expression);
            break;
        case 1:
            mark = findExistingBookmark(
                    refItem.start, refItem.end - 2);
            if (mark == null) {
                mark = createBookmark(refItem.start, refItem.end - 1);
            }
            expression = "PageRef" .toUpperCase() + " "  + mark;

            fields.append(expression);
            break;
        case 2:
            mark = findExistingBookmark(
                    refItem.start, refItem.end - 2);
            if (mark == null) {
                mark = createBookmark(refItem.start, refItem.end - 1);
            }
            expression = "Ref" .toUpperCase() + " "  + mark + " \\"+ '\u0070';

            fields.append(expression);
            break;
        case 3:
            mark = findExistingBookmark(
                    refItem.start - 2, refItem.end);
            if (mark == null) {
                mark = createBookmark(refItem.start - 1, refItem.end);
            }
            expression = "NoteRef" .toUpperCase() + " "  + mark + " \\"+ '\u0066';

            fields.append(expression);
            break;
        }

        if (isHyperlinkChecked()) {
            fields.append(" \\h");
        }
        if (isPageRelativeChecked()) {
            fields.append(" \\p");
        }

        fields.append("</w:instrText>");
        fields.append("</w:r><w:r><w:fldChar w:fldCharType=\"end\" /></w:r>");
        fields.append("<?EndFragment?></w:p>");

        return fields.toString(); 
    }

    private String buildCaptionRefField() {
        int refType = refToCombo.getSelectedIndex();
        StringBuffer fields = new StringBuffer();
        String expression = null;

        RefItem refItem = (RefItem)itemList.getSelectedValue();
        // The bookmark range is derived from the paragraph containing the caption's field, so the
        // text of the whole caption line can be referenced, not just the field.
        Element p = ((XMLDocument)getWriteDocument().getXmlDocument()).
                            getElement(refItem.start, XML.Tag.P);
        fields.append("<w:p><?StartFragment?>");
        fields.append("<w:r><w:fldChar w:fldCharType=\"begin\"></w:fldChar></w:r><w:r>");
        fields.append("<w:instrText>");
        switch (refType) {
        // For a caption paragraph 200 to 240 whose field item has start 205 and end 211, case 0
        // looks for a bookmark 200 to 238 or creates 200 to 239, covering the whole caption.
        case 0:
            String mark = findExistingBookmark(
                    p.getStartOffset(),
                    p.getEndOffset() - 2);
            if (mark == null) {
                mark = createBookmark(p.getStartOffset(),
                        p.getEndOffset() - 1);
            }
            expression = "Ref" .toUpperCase() + " "  + mark;

            fields.append(expression);
            break;
        case 1:
            // Case 1 ends the bookmark at refItem.end - 1, which loadCaptionItems set to the
            // field's end, so the range covers the paragraph text up to and including the number
            // field. With the numbers above, it runs from 200 to 210.
            mark = findExistingBookmark(
                    p.getStartOffset(), refItem.end - 1);
            if (mark == null) {
                mark = createBookmark(p.getStartOffset(),
                        refItem.end - 1);
            }
            expression = "Ref" .toUpperCase() + " "  + mark;

            fields.append(expression);
            break;
        case 2:
            // Case 2 starts at the field's end and runs to the paragraph end, covering only the
            // text after the number: 210 to 238 when looking for an existing bookmark, 210 to 239
            // when creating one.
            mark = findExistingBookmark(
                    refItem.end - 1, p.getEndOffset() - 2);
            if (mark == null) {
                mark = createBookmark(refItem.end - 1,
                        p.getEndOffset() - 1);
            }
            expression = "Ref" .toUpperCase() + " "  + mark;

            fields.append(expression);
            break;
        case 3:
            mark = findExistingBookmark(
                    p.getStartOffset(),
                    p.getEndOffset() - 2);
            if (mark == null) {
                mark = createBookmark(p.getStartOffset(),
                        p.getEndOffset() - 1);
            }
            // Cases 3 and 4 use the whole-paragraph range like case 0 but write the page
            // instruction, or the plain instruction with a switch letter.
            expression = "PageRef" .toUpperCase() + " "  + mark;

            fields.append(expression);
            break;
        case 4:
            mark = findExistingBookmark(
                    p.getStartOffset(),
                    p.getEndOffset() - 2);
            if (mark == null) {
                mark = createBookmark(p.getStartOffset(),
                        p.getEndOffset() - 1);
            }
            expression = "Ref" .toUpperCase() + " "  + mark + " \\"+ '\u0070';

            fields.append(expression);
            break;
        }

        if (isHyperlinkChecked()) {
            fields.append(" \\h");
        }
        if (isPageRelativeChecked()) {
            fields.append(" \\p");
        }

        fields.append("</w:instrText>");
        fields.append("</w:r><w:r><w:fldChar w:fldCharType=\"end\" /></w:r>");
        fields.append("<?EndFragment?></w:p>");

        return fields.toString(); 
    }

    private String createBookmark(int start, int end) {
        // Both space flags are passed as false, so every bookmark this dialog creates covers
        // exactly the given offsets.
        return createBookmarkRange(start, false, end, false);
    }

    private String createBookmarkRange(int beginOffset, boolean addSpaceAtBeginning,
                    int endOffset, boolean addSpaceAtEnding) {
        // The name is chosen first so BookmarkManager can insert marks under a name no existing
        // bookmark uses; the name is returned for the field instruction.
        String bookmarkName = newBookmarkName();
        BookmarkManager mgr = new BookmarkManager(getWriteDocument());
        mgr.insertBookmark(bookmarkName, beginOffset, addSpaceAtBeginning,
                    endOffset, addSpaceAtEnding);
        return bookmarkName;
    }

    /**
     * Reads one character at each offset and returns true only when both equal the first bookmark
     * mark character; a missing character or an XmlException gives false.
     */
    private boolean hasBookmarkMarks(int beginOffset, int endOffset) {
        String str = null;
        String endStr = null;
        try {
            str = ((XMLDocument)getWriteDocument().getXmlDocument())
                        .getText(beginOffset, 1);
            endStr = ((XMLDocument)getWriteDocument().getXmlDocument())
                        .getText(endOffset, 1);
            if (str == null || str.charAt(0) != XMLDocument.BOOKMARK_MARKS[0]
                    || endStr == null || endStr.charAt(0) != XMLDocument.BOOKMARK_MARKS[0]) {
                return false;
            }
        } catch (XmlException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    // returns the name of a bookmark whose start and end marks sit at the given offsets
    private String findExistingBookmark(int beginOffset, int endOffset) {
        XMLDocument xmlDocument = (XMLDocument)getWriteDocument().getXmlDocument();

        Element start = xmlDocument.getElement(beginOffset, XML.Tag.ANNOTATION);
        Element end = xmlDocument.getElement(endOffset, XML.Tag.ANNOTATION);
        // Both offsets must fall inside annotation elements; if either does not, there is no
        // bookmark to reuse and the caller creates one.
        if (start == null || end == null) {
            return null;
        }
        PropertyTable startAttrs = start.getAttributes();
        PropertyTable endAttrs = end.getAttributes();
        String startType = (String)startAttrs.get(XmlAttrName.wType);
        String endType = (String)endAttrs.get(XmlAttrName.wType);
        // The start element must carry the bookmark-start type and the end element the
        // bookmark-end type; any other annotation kind at those offsets is rejected.
        if (startType == null || startType.equals("Word.Bookmark.Start") == false) {
            return null;
        }
        if (endType == null || endType.equals("Word.Bookmark.End") == false) {
            return null;
        }
        String startId = (String) startAttrs.get(XmlAttrName.amlId);
        String endId = (String) endAttrs.get(XmlAttrName.amlId);
        // Matching IDs make sure the start and end marks belong to the same bookmark, not to two
        // different bookmarks that happen to sit at these offsets.
        if (startId == null || endId == null || startId.equals(endId) == false) {
            return null;
        }
        String name = (String) startAttrs.get(XmlAttrName.wName);
        return name;
    }

    private String newBookmarkName() {
        BookmarkManager mgr = new BookmarkManager(getWriteDocument());
        String name = null;
        // Tries the prefix plus the counter and moves the counter on until BookmarkManager reports
        // the name unused; if the counter is 41 and the name with 41 already exists, the name with
        // 42 is tried next.
        do {
            name = new StringBuffer().append(BOOKMARK_PREFIX)
                    .append(bookmarkCounter++).toString();
        } while (mgr.hasBookmark(name));

        return name;
    }

    private void onCancel() {
        closeDialog();
    }

    private void updateAboveBelowEnabled() {
        // The above/below check box only makes sense for some "refer to" choices; for any other
        // index its state is reset before it is disabled, so isPageRelativeChecked cannot add the
        // backslash-p switch for that choice.
        switch (currentKind) {
        case KIND_NUMBERED_ITEM:
            switch (refToCombo.getSelectedIndex()) {
            case 0:
            case 1:
            case 2:
            case 3:
                aboveBelowCheck.setEnabled(true);
                break;
            default:
                setCheckState(aboveBelowCheck, 0);
                aboveBelowCheck.setEnabled(false);
                break;
            }
            break;
        case KIND_HEADING:
            // Heading and bookmark kinds enable it for indices 1 to 4, which excludes the
            // plain-text reference at index 0 and the last index.
            switch (refToCombo.getSelectedIndex()) {
            case 1:
            case 2:
            case 3:
            case 4:
                aboveBelowCheck.setEnabled(true);
                break;
            default:
                setCheckState(aboveBelowCheck, 0);
                aboveBelowCheck.setEnabled(false);
                break;
            }
            break;
        case KIND_BOOKMARK:
            switch (refToCombo.getSelectedIndex()) {
            case 1:
            case 2:
            case 3:
            case 4:
                aboveBelowCheck.setEnabled(true);
                break;
            default:
                setCheckState(aboveBelowCheck, 0);
                aboveBelowCheck.setEnabled(false);
                break;
            }
            break;
        case KIND_FOOTNOTE:
            // Footnotes and endnotes enable it for indices 0, 1 and 3, which leaves out index 2,
            // the case whose instruction already carries its own switch letter.
            switch (refToCombo.getSelectedIndex()) {
            case 0:
            case 1:
            case 3:
                aboveBelowCheck.setEnabled(true);
                break;
            default:
                setCheckState(aboveBelowCheck, 0);
                aboveBelowCheck.setEnabled(false);
                break;
            }
            break;
        case KIND_ENDNOTE:
            switch (refToCombo.getSelectedIndex()) {
            case 0:
            case 1:
            case 3:
                aboveBelowCheck.setEnabled(true);
                break;
            default:
                setCheckState(aboveBelowCheck, 0);
                aboveBelowCheck.setEnabled(false);
                break;
            }
            break;
        case KIND_CAPTION:
            switch (refToCombo.getSelectedIndex()) {
            // Captions enable it only for index 3, the page reference over the whole caption
            // paragraph.
            case 3:
                aboveBelowCheck.setEnabled(true);
                break;
            default:
                setCheckState(aboveBelowCheck, 0);
                aboveBelowCheck.setEnabled(false);
                break;
            }
            break;
        }
    }

    private void onRefTypeChanged() {
        int refType = refTypeCombo.getSelectedIndex();
        // The current "refer to" item is remembered as an object so it can be selected again if
        // the new model contains an equal entry.
        Object selectedItem = refToCombo.getSelectedItem();

        switch (refType) {
        case 0:
            currentKind = KIND_NUMBERED_ITEM;
            refToCombo.setModel(new DefaultComboBoxModel(WriteResources2
                    .getStrings("IDMS_CR_REF_TO_NUMITEM")));
            itemLabel.setText(new StringBuffer()
                    .append(WriteResources2.getString("IDS_CR_LBL_ITEM"))
                    .append(" ").append(
                            refTypeCombo.getSelectedItem().toString())
                    .append(":").toString());
            loadNumberedItems();
            break;
        case 1:
            currentKind = KIND_HEADING;
            refToCombo.setModel(new DefaultComboBoxModel(WriteResources2
                    .getStrings("IDMS_CR_REF_TO_HEADING")));
            itemLabel.setText(new StringBuffer()
                    .append(WriteResources2.getString("IDS_CR_LBL_ITEM"))
                    .append(" ").append(
                            refTypeCombo.getSelectedItem().toString())
                    .append(":").toString());
            loadHeadingItems();
            break;
        case 2:
            currentKind = KIND_BOOKMARK;
            refToCombo.setModel(new DefaultComboBoxModel(WriteResources2
                    .getStrings("IDMS_CR_REF_TO_BOOKMARK")));
            itemLabel.setText(new StringBuffer()
                    .append(WriteResources2.getString("IDS_CR_LBL_ITEM"))
                    .append(" ").append(
                            refTypeCombo.getSelectedItem().toString())
                    .append(":").toString());
            loadBookmarkItems();
            break;
        case 3:
            currentKind = KIND_FOOTNOTE;
            refToCombo.setModel(new DefaultComboBoxModel(WriteResources2
                    .getStrings("IDMS_CR_REF_TO_FOOTNOTE")));
            itemLabel.setText(new StringBuffer()
                    .append(WriteResources2.getString("IDS_CR_LBL_ITEM"))
                    .append(" ").append(
                            refTypeCombo.getSelectedItem().toString())
                    .append(":").toString());
            loadFootnoteItems();
            break;
        case 4:
            currentKind = KIND_ENDNOTE;
            refToCombo.setModel(new DefaultComboBoxModel(WriteResources2
                    .getStrings("IDMS_CR_REF_TO_ENDNOTE")));
            itemLabel.setText(new StringBuffer()
                    .append(WriteResources2.getString("IDS_CR_LBL_ITEM"))
                    .append(" ").append(
                            refTypeCombo.getSelectedItem().toString())
                    .append(":").toString());
            loadEndnoteItems();
            break;
        default:
            // Any index past the fixed kinds is a caption label from reloadRefTypes; the label
            // text itself is passed on as the sequence identifier to match, and the item label
            // uses the generic caption text instead.
            currentKind = KIND_CAPTION;
            refToCombo.setModel(new DefaultComboBoxModel(WriteResources2
                    .getStrings("IDMS_CR_REF_TO_CAPTION")));
            itemLabel.setText(new StringBuffer()
                    .append(WriteResources2.getString("IDS_CR_LBL_ITEM"))
                    .append(" ")
                    .append(
                            WriteResources2
                                    .getString("IDS_CR_LBL_CAPTION"))
                    .append(":").toString());
            loadCaptionItems((String) refTypeCombo.getSelectedItem());
            break;
        }

        DefaultComboBoxModel model = (DefaultComboBoxModel)refToCombo.getModel();
        // Keeps the previous "refer to" choice when its text also exists for the new kind, else
        // falls back to the first entry.
        if (model.getIndexOf(selectedItem) >= 0) {
            model.setSelectedItem(selectedItem);
        } else {
            refToCombo.setSelectedIndex(0);
        }

        // Insert stays disabled while the list is empty, since each loader selects index 0 only
        // when it found items.
        insertButton.setEnabled(itemList.getSelectedIndex() >= 0);
    }

    private void loadNumberedItems() {
        XMLDocument doc = (XMLDocument)getWriteDocument().getXmlDocument();
        // Walks the paragraph contexts the document returns; the loop ends only once isOpen
        // reports false, so reset must move the context on to the next entry.
        XmlContext ctx = doc.getBookmarkList(XML.Tag.P);
        String text = null;
        ArrayList items = new ArrayList();

        while (ctx.isOpen()) {
            ListInfo li = (ListInfo)ctx.getProperties()
                          .get(ElementProperties.LIST_OVERRIDE_KEY);

            // Keeps only paragraphs that carry a list override for which ListUtils finds a valid
            // level, checked against the caret position.
            if (li != null && ListUtils.isValid(ListUtils.findMatchingLevel(
                          doc.getCaretPosition(), li))) {
                // The item text is the list label, a space, then the paragraph text from
                // getHeaderText with the context level and index - 1 as range.
                text = HeaderField.getHeaderText(ctx.getLevel(),
                        ctx.getIndex() - 1, getWriteHost());
                if (text != null) {
                    items.add(new RefItem(new StringBuffer()
                        .append(li.getLabel()).append(" ").append(text)
                            .toString(), ctx.getLevel(),
                            ctx.getIndex()));
                }
            }

            ctx.reset();
        }

        itemList.setListData(items.toArray());
        if (items.size() > 0) {
            itemList.setSelectedIndex(0);
            itemList.ensureIndexIsVisible(0);
        }
    }

    private void loadHeadingItems() {
        XMLDocument doc = (XMLDocument)getWriteDocument().getXmlDocument();
        XmlContext ctx = doc.getBookmarkList(XML.Tag.P);
        String name = null;
        String nameSufix = null;
        ArrayList items = new ArrayList();
        String headingText = null;

        while (ctx.isOpen()) {
            PropertyTable tbl = (PropertyTable)ctx.getProperties()
                        .get(ElementProperties.RESOLVER_KEY);
            name = (String)tbl.get(XML.Tag.NAME);
            // Accepts style names of "heading " followed by exactly one digit 1 to 9: "heading 3"
            // passes, while "heading 10" (two-character suffix) and "heading" (nothing after the
            // space) are skipped.
            if (name != null && name.startsWith("heading ")
                    && name.length() > "heading ".length()) {
                nameSufix = name.substring("heading ".length());
                if (nameSufix.length() == 1 &&
                        nameSufix.charAt(0) >= '1' &&
                        nameSufix.charAt(0) <= '9') {
                    headingText = HeaderField.getHeaderText(ctx.getLevel(),
                                ctx.getIndex() - 1, getWriteHost());
                    // Headings with no text are left out so the list has no blank rows.
                    if (headingText != null && headingText.length() > 0) {
                        items.add(new RefItem(headingText, ctx.getLevel(),
                                ctx.getIndex()));
                    }
                }
            }

            ctx.reset();
        }

        itemList.setListData(items.toArray());
        if (items.size() > 0) {
            itemList.setSelectedIndex(0);
            itemList.ensureIndexIsVisible(0);
        }
    }

    private void loadBookmarkItems() {
        BookmarkManager bookmackMgr = new BookmarkManager(getWriteDocument());
        // The list holds whatever objects BookmarkManager returns, and buildItemRefField writes
        // their string form as the bookmark name; whether hidden bookmarks appear depends on the
        // option flag.
        Object[] items = bookmackMgr.getBookmarks(0, WriteOptions.hiddenBookmarks);

        itemList.setListData(items);
        if (items.length > 0) {
            itemList.setSelectedIndex(0);
            itemList.ensureIndexIsVisible(0);
        }
    }

    private void loadFootnoteItems() {
        XmlContext ctx = null;
        ArrayList items = new ArrayList();
        String text = null;

        ctx = ((XMLDocument)getWriteDocument().getXmlDocument())
                .getBookmarkList(XML.Tag.FOOTNOTE);
        // Notes are numbered from 1 in the order the contexts arrive, so the first footnote is
        // listed as "1 " followed by its text.
        int i = 1;

        while (ctx.isOpen()) {
            text = new StringBuffer().append(String.valueOf(i++))
                        .append(" ").append(HeaderField.getHeaderText(
                                ctx.getLevel(),
                                ctx.getIndex() - 1, getWriteHost())).toString();
            if (text != null) {
                items.add(new RefItem(text, ctx.getLevel(),
                        ctx.getIndex()));
            }
            ctx.reset();
        }

        itemList.setListData(items.toArray());
        if (items.size() > 0) {
            itemList.setSelectedIndex(0);
            itemList.ensureIndexIsVisible(0);
        }
    }

    private void loadEndnoteItems() {
        XmlContext ctx = null;
        ArrayList items = new ArrayList();
        String text = null;
        // Uses the same numbering and text scheme as loadFootnoteItems, over endnote contexts.
        XMLDocument doc = (XMLDocument)getWriteDocument().getXmlDocument();

        ctx = ((XMLDocument)getWriteDocument().getXmlDocument())
                    .getBookmarkList(XML.Tag.ENDNOTE);
        int i = 1;

        while (ctx.isOpen()) {
            text = new StringBuffer().append(String.valueOf(i++)).append(" ")
                    .append(HeaderField.getHeaderText(
                            ctx.getLevel(), ctx.getIndex() - 1, getWriteHost()))
                                        .toString();
            if (text != null) {
                items.add(new RefItem(text, ctx.getLevel(),
                        ctx.getIndex()));
            }
            ctx.reset();
        }

        itemList.setListData(items.toArray());
        if (items.size() > 0) {
            itemList.setSelectedIndex(0);
            itemList.ensureIndexIsVisible(0);
        }
    }

    private void loadCaptionItems(String identifier) {
        XMLDocument doc = (XMLDocument)getWriteDocument().getXmlDocument();
        String text = null;
        ArrayList items = new ArrayList();

        // The loop index is a document offset; each pass jumps to the end of the current field or
        // run, so the scan only moves forward while those ends lie past i.
        for (int i = 0; i < doc.getLength(); ) {
            Element elem = doc.getElement(i, XML.Tag.R);
            if (elem != null && ElementProperties.isFieldRun(elem.getAttributes())) {
                FieldPosition fPos = AbstractField.getFieldPosition(i, getWriteDocument());
                if (fPos != null) {
                    try {
                        FieldCursor fc = new FieldCursor(fPos, getWriteDocument());
                        // FieldResult.initialize runs before every parse, so the state it resets
                        // is fresh for each field found.
                        FieldResult.initialize();
                        FieldResult fr = FieldResult.parse(fc, getWriteHost(), null);
                        if (fr.getName() == "Seq") {
                            SeqField seqf = (SeqField)fr;
                            // Refresh is switched off before the text is read, so this scan reads
                            // the current sequence field rather than refreshing it.
                            seqf.setRefresh(false);
                            // The identifier comparison ignores case, so a caption label in the
                            // type combo matches its sequence fields whatever their letter case.
                            if (identifier.equalsIgnoreCase(seqf.getIdentifier())) {
                                seqf.getFieldText();/* result unused; called for its side effect */
                                Element parent = doc.getElement(i, XML.Tag.P);
                                if (parent != null) {
                                    // The list text is the whole caption paragraph, read from the
                                    // paragraph start to one before its end offset.
                                    text = HeaderField.getHeaderText(parent.getStartOffset(),
                                                parent.getEndOffset() - 1, getWriteHost());
                                    if (text != null && text.length() > 0) {
                                        // The item stores the field's start and its end plus one;
                                        // buildCaptionRefField finds the paragraph from the start
                                        // and subtracts one from the end to get back to the
                                        // field's end.
                                        items.add(new RefItem(text, fPos.start,
                                                fPos.end + 1));
                                    }
                                }
                            }
                        }                        
                    } catch (XmlException e) {
                        // A field that fails to parse is logged and skipped, and the scan goes on
                        // with the next element.
                        e.printStackTrace();
                    } catch (FieldException e) {
                        e.printStackTrace();
                    }
                }
                // Jumping past the whole field keeps the scan from visiting its other runs; if no
                // field position was found, the scan moves on from the end of the run element.
                i = (fPos != null) ? fPos.end : elem.getEndOffset();
            } else {
                i = elem.getEndOffset();
            }
        }

        itemList.setListData(items.toArray());
        if (items.size() > 0) {
            itemList.setSelectedIndex(0);
            itemList.ensureIndexIsVisible(0);
        }
    }

    private void reloadRefTypes() {
        Object selectedItem = refTypeCombo.getSelectedItem();

        // The fixed reference types come from the resource list, then one entry per caption label
        // in WriteOptions is appended in sorted order, and all of them go into the same model.
        refTypeCombo.setModel(new DefaultComboBoxModel(WriteResources2
                .getStrings("IDMS_CR_REF_TYPE")));
        DefaultComboBoxModel model = (DefaultComboBoxModel)refTypeCombo.getModel();
        FontDescriptor[] fd = WriteOptions.captionList.getSorted();
        for (int i = 0; i < fd.length; i++) {
            refTypeCombo.addItem(fd[i].name);
        }

        // Restores the previous type when an equal entry still exists, so a focus change does not
        // reset the user's choice; otherwise the first type is selected.
        if (model.getIndexOf(selectedItem) >= 0) {
            model.setSelectedItem(selectedItem);
        } else {
            refTypeCombo.setSelectedIndex(0);
        }
    }

    /**
     * Reads the hyperlink check box by its ID; each builder appends the backslash-h switch when
     * this returns true.
     */
    public boolean isHyperlinkChecked() {
        return isChecked("IDC_CHK_HYPER");
    }

    /**
     * Reads the above/below check box, IDC_CHK_UPDOWN, which updateAboveBelowEnabled enables; each
     * builder appends the backslash-p switch when this returns true.
     */
    public boolean isPageRelativeChecked() {
        return isChecked("IDC_CHK_UPDOWN");
    }

}
