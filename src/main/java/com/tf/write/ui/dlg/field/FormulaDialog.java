/*
 * Dialog for typing a formula and inserting it into the document as a field, with helpers that
 * paste function names and bookmark names into the formula at the caret. The constructor loads the
 * layout, and initComponents wires the formula box, the number-format combo and the two paste
 * combos. Item events from the paste combos insert text into the formula box. The OK action runs
 * insertField, which wraps the formula and an optional number format in a field fragment, inserts
 * it at the current offset, updates it and closes the dialog; Cancel only closes.
 */
package com.tf.write.ui.dlg.field;

import com.tf.write.WriteHost;
import com.tf.write.WriteOptions;
import com.tf.write.field.FieldInfo;
import com.tf.write.field.AbstractField;
import com.tf.write.field.FormulaFunction;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.InsertRunAction;
import com.tf.write.text.xml.XMLEditorKit;
import com.tf.write.text.xml.FieldUpdateAction;
import com.tf.write.ui.WriteResources2;
import com.tf.write.ui.dlg.BookmarkManager;
import com.tf.write.ui.dlg.ControlDialog;
import com.tf.write.ui.dlg.DialogTemplates;
import com.tf.write.ui.dlg.ListEntry;
import com.tf.write.ui.dlg.UiAssert;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.UnsupportedEncodingException;

import javax.swing.Action;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * This is the dialog to insert a formula field.
 */
public class FormulaDialog extends ControlDialog {
    /**
     * The input field of the formula
     */
    private JTextField formulaField = null;

    /**
     * The combo box for number format.
     */
    private JComboBox numberFormatCombo = null;
    
    /**
     * The combo box for functions.
     */
    private JComboBox pasteFunctionCombo = null;
    
    /**
     * The combo box for bookmarks.
     */
    private JComboBox pasteBookmarkCombo = null;

    /**
     * The button OK.
     */
    private JButton okButton;
    
    /**
     * The constructor
     * 
     * @param host The host frame
     */
    public FormulaDialog(WriteHost host) {
        super(host, true, "com/tf/write/ui/dlg/template/DlgFormula.ui", WriteResources2.getDialogResource());
        initComponents();
    }
    
    /**
     * Shows the dialog.
     * 
     * @param host The host frame
     */
    public static void showDialog(WriteHost host) {
        // Each call builds a fresh dialog, so no choices carry over between uses.
        FormulaDialog dialog = new FormulaDialog(host);
        dialog.showWindow();
    }
    
    /**
     * Makes the dialog visible.
     */
    private void showWindow() {
        setVisible(true);
    }

    /**
     * Initializes all components.
     */
    private void initComponents() {
        initFormulaControls();
        initNumberFormat();
        initPasteFunction();
        initPasteBookmark();
    }
    
    /**
     * Initializes the "paste bookmark" combo box.
     */
    private void initPasteBookmark() {
        pasteBookmarkCombo = (JComboBox) findComponent("IDC_CMB_PASTE_BOOKMARK");
        
        BookmarkManager bm = new BookmarkManager(getWriteDocument());
        Object[] data = bm.getBookmarks(0, WriteOptions.hiddenBookmarks);
        // With no bookmarks the combo keeps its layout model and is disabled, and the setup below
        // is skipped.
        if (data.length == 0) {
            pasteBookmarkCombo.setEnabled(false);
            return;
        }
        
        pasteBookmarkCombo.setModel(new DefaultComboBoxModel(data));
        pasteBookmarkCombo.setMaximumRowCount(4);
        // Starting with no selection means the first pick changes the selection and fires the item
        // event that insertBookmark relies on.
        pasteBookmarkCombo.setSelectedIndex(-1);
    }

    /**
     * Initializes the "paste function" combo box.
     */
    private void initPasteFunction() {
        pasteFunctionCombo = (JComboBox) findComponent("IDC_CMB_PASTE_FUNCTION");
        pasteFunctionCombo.setModel(new DefaultComboBoxModel(FormulaFunction.FUNCTION_NAMES));
        pasteFunctionCombo.setMaximumRowCount(4);
        pasteFunctionCombo.setSelectedIndex(-1);
        pasteFunctionCombo.addItemListener(this);
    }

    /**
     * Initializes the "number format" combo box.
     */
    private void initNumberFormat() {
        numberFormatCombo = (JComboBox) findComponent("IDC_CMB_NUMBER_FORMAT");
        // The listed formats are only suggestions: the combo is editable and insertField reads the
        // editor's text, so a typed format is used as it stands.
        numberFormatCombo.setModel(new DefaultComboBoxModel(WriteResources2.getStrings(
                "IDMS_FI_DEFAULT_NUMERIC_FORMATS")));

        numberFormatCombo.setEditable(true);
        numberFormatCombo.setSelectedIndex(-1);
        numberFormatCombo.setMaximumRowCount(4);
    }

    /**
     * Initializes the input field and the formula field.
     */
    private void initFormulaControls() {
        formulaField = (JTextField) findComponent("IDC_TXT_FORMULA");
        JLabel lblFormula = (JLabel) findComponent("IDC_LBL_FORMULA");
        // The "=" label matches the " = " that insertField writes in front of the formula inside
        // the field code, so the user types only the expression.
        lblFormula.setText("=");
        lblFormula.setBorder(DialogTemplates.CONTROL_BORDER);
        lblFormula.setBackground(Color.WHITE);
        lblFormula.addMouseListener(new MouseFocusListener(this));

        okButton = (JButton) findComponent("IDC_BTN_OK");
        // OK starts disabled; the document listener added below receives the dialog, which exposes
        // this button through getOkButton.
        okButton.setEnabled(false);
        formulaField.setBorder(DialogTemplates.CONTROL_BORDER);
        formulaField.getDocument().addDocumentListener(new EmptyTextListener(this));

        findComponent("IDC_PAN_FORMULA").setBorder(DialogTemplates.CONTAINER_BORDER);
        findComponent("IDC_PAN_FORMULA").setBackground(Color.WHITE);
    }
    
    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        String id = getComponentId(e.getSource());
        if (id.equalsIgnoreCase("IDC_BTN_OK")) {
            insertField();
        } else if (id.equalsIgnoreCase("IDC_BTN_CANCEL")) {
            cancel();
        } else {
            // Any other source is unexpected; in debug mode it trips a UI assertion, otherwise it
            // is ignored.
            if (UiAssert.DEBUG) {
                UiAssert.assertUiAndTrace(false, true);
            }
        }
    }

    /* (non-Javadoc)
     * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
     */
    public void itemStateChanged(ItemEvent e) {
        String id = getComponentId(e.getSource());
        if (id.equals("IDC_CMB_PASTE_FUNCTION")) {
            insertFunction();
        } else if (id.equals("IDC_CMB_PASTE_BOOKMARK")) {
            insertBookmark();
        }
    }
    
    /**
     * Inserts the selected function.
     */
    private void insertFunction() {
        // Resetting the combo to -1 below fires another item event that comes back here; this
        // guard turns that call into a no-op. The reset also lets the same function be picked
        // again and still fire a change.
        if (pasteFunctionCombo.getSelectedIndex() < 0) {
            return;
        }
        
        String function = (String) pasteFunctionCombo.getSelectedItem();
        pasteFunctionCombo.setSelectedIndex(-1);
        // Functions for which isNotBoolean holds get an empty pair of parentheses, and the caret
        // is stepped back one place so the user types between them. With the caret at 4 and a
        // three-letter name, five characters go in, the caret moves to 9, then back to 8.
        boolean hasArg = FormulaFunction.isNotBoolean(function);
        if (hasArg) {
            function += "()";
        }
        Document document = formulaField.getDocument();
        try {
            document.insertString(formulaField.getCaretPosition(), function, null);
            if (hasArg) {
                formulaField.setCaretPosition(formulaField.getCaretPosition() - 1);
            }
        } catch (BadLocationException e) {
            e.printStackTrace();
        }

        formulaField.requestFocus();
    }
    
    /**
     * Inserts the selected bookmark.
     */
    private void insertBookmark() {
        if (pasteBookmarkCombo.getSelectedIndex() < 0) {
            return;
        }
        
        // The bookmark is inserted by its bare name at the caret; unlike a function, the caret
        // stays after the inserted text.
        String bookmark = ((ListEntry) pasteBookmarkCombo.getSelectedItem()).getName();
        // Same reset as for functions: the event it fires is stopped by the guard above, and the
        // same bookmark can be picked again.
        pasteBookmarkCombo.setSelectedIndex(-1);
        
        Document document = formulaField.getDocument();
        try {
            document.insertString(formulaField.getCaretPosition(), bookmark, null);
        } catch (BadLocationException e) {
            e.printStackTrace();
        }

        formulaField.requestFocus();
    }
    
    /**
     * Call function to insert the formula field to the document.
     */
    private void insertField() {
        String field = formulaField.getText();
        
        // Check the format string
        String numberFormat = ((JTextField) numberFormatCombo.getEditor().getEditorComponent()).getText();
        // A non-empty format adds a \# switch with the format in quotes, so formula A1*2 with
        // format 0.00 becomes A1*2 \# "0.00".
        if (numberFormat != null && numberFormat.length() > 0) {
            field += " \\# \"" + numberFormat +  "\"";
        }
        // Keep markup characters of the formula from breaking the XML fragment
        field = field.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");

        // Since & is replaced before < and >, the entities made for those are not escaped a second
        // time. The offset is captured before inserting so the caret can be put back on the new
        // field for the update, and beginEdit gets the same position.
        int begin = getWriteDocument().getCurrentOffset();
        XMLDocument document = (XMLDocument) getWriteDocument().getTextDocument();
        StringBuffer buf = new StringBuffer();
        // The fragment is one paragraph whose runs are a begin marker, the instruction text and an
        // end marker; the example above yields the instrText " = A1*2 \# "0.00" ".
        buf.append("<w:p><?StartFragment?>");
        StringBuffer fieldBuf = new StringBuffer();
        fieldBuf.append("<w:r><w:fldChar w:fldCharType=\"begin\"></w:fldChar></w:r>");
        fieldBuf.append("<w:r><w:instrText> = ").append(field).append(" </w:instrText></w:r>");
        fieldBuf.append("<w:r><w:fldChar w:fldCharType=\"end\" /></w:r>");
        buf.append(fieldBuf.toString());
        buf.append("<?EndFragment?></w:p>");
        // Paired with endEdit after the field update, so both the insertion and the update happen
        // inside one edit bracket.
        document.beginEdit(begin);

        // Insert it
        InsertRunAction insertAction = new InsertRunAction();
        try {
            insertAction.setFragment(buf.toString().getBytes("UTF-8")); //$NON-NLS-1$
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported
        }
        ActionEvent e = new ActionEvent(getWriteDocument(), ActionEvent.ACTION_PERFORMED, "InsertRun");

        FieldInfo fi = new FieldInfo();
        // Records the field, if any, that surrounds the insertion offset, and marks the new field
        // hidden.
        fi.setEnclosingField(AbstractField.getEnclosingField(getWriteDocument().getCurrentOffset(), getWriteDocument()));
        fi.setHidden(true);
        insertAction.setFieldInfo(fi);
        insertAction.actionPerformed(e);

        // Update the inserted field
        getWriteDocument().setCurrentOffset(begin);
        // The editor kit's FieldUpdate action is cast to FieldUpdateAction and pointed at the host
        // frame before updating. It runs after the offset has been reset to begin, so it acts at
        // the field just inserted.
        Action action = ((XMLEditorKit) getWriteDocument().getKit()).getAction("FieldUpdate");
        e = new ActionEvent(getWriteDocument(), ActionEvent.ACTION_PERFORMED, "FieldUpdate");
        FieldUpdateAction fieldUpdateAction = (FieldUpdateAction) action;
        fieldUpdateAction.setDocument(getHostFrame());
        fieldUpdateAction.updateFields(e, false);
        document.endEdit();

        closeDialog();
    }
    
    /**
     * Cancel the dialog, no processing.
     */
    private void cancel() {
        closeDialog();
    }

    /**
     * Gives the listeners of the dialog access to the formula input field.
     */
    static JTextField getFormulaField(FormulaDialog dialog) {
        return dialog.formulaField;
    }

    /**
     * Gives the listeners of the dialog access to the OK button.
     */
    static JButton getOkButton(FormulaDialog dialog) {
        return dialog.okButton;
    }
}
