/*
 * Sub-dialog of InsertCaptionDialog that edits caption numbering options held in a shared
 * FontDescriptor. The format name is kept in script, the include flag in italic, the style index
 * in size and the separator index in charset. Setup fills the combos and then loads these values
 * into them. On OK, if the format name changed, it rewrites every SEQ field whose label matches
 * settings.name inside one begin/endEdit pair, and then refreshes those fields' values. Only after
 * that are the settings written back and the parent told to update its cancel label.
 */
package com.tf.write.ui.dlg;

import com.tf.common.control.TFCheckBox;
import com.tf.write.field.AbstractField;
import com.tf.write.field.FieldCursor;
import com.tf.write.field.FieldException;
import com.tf.write.field.FieldPosition;
import com.tf.write.field.FieldResult;
import com.tf.write.field.SeqField;
import com.tf.write.text.xml.Countable;
import com.tf.write.text.xml.DocumentStyles;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.FieldInfo2;
import com.tf.write.text.xml.FieldUpdateAction;
import com.tf.write.text.xml.InsertRunAction;
import com.tf.write.text.xml.Style;
import com.tf.write.text.xml.XML;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.XMLEditorKit;
import com.tf.write.text.xml.XmlException;
import com.tf.write.ui.WriteResources2;
import com.tf.write.util.NumberFormat;
import com.tf.write.util.NumberingFormats;
import com.tf.write.util.XmlEscaper;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.UnsupportedEncodingException;

import javax.swing.Action;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;

public class CaptionNumberingDialog extends ResourceDialog {

    private JComboBox formatCombo = null;
    private JComboBox styleCombo = null;
    private JComboBox separatorCombo = null;
    private TFCheckBox includeCheckBox = null;

    /**
     * Shared with the caller and written only in applyChanges, so Cancel leaves it untouched.
     */
    private FontDescriptor settings = null;


    public CaptionNumberingDialog(Dialog dialog, FontDescriptor settings) {
        super(dialog, true, "com/tf/write/ui/dlg/template/DlgCaptionNumbering.ui",
                WriteResources2.getDialogResource());
        this.settings = settings;
        initControls();
    }

    public static void showDialog(Dialog dialog, FontDescriptor settings) {
        new CaptionNumberingDialog(dialog, settings).displayDialog();
    }

    private void displayDialog() {
        setVisible(true);
    }

    private void initControls() {

        formatCombo = (JComboBox)findComponent("IDC_CMB_FORMAT");
        styleCombo = (JComboBox)findComponent("IDC_CMB_STYLE");
        separatorCombo = (JComboBox)findComponent("IDC_CMB_SEP");
        includeCheckBox = (TFCheckBox)findComponent("IDC_CHK_INCLUDE");
        formatCombo.setBorder(DialogTemplates.defaultLineBorder);
        styleCombo.setBorder(DialogTemplates.defaultLineBorder);
        separatorCombo.setBorder(DialogTemplates.defaultLineBorder);
        findComponent("IDC_SEP1").setBackground(DialogTemplates.highlightColor);
        findComponent("IDC_SEP2").setBackground(DialogTemplates.highlightColor);

        // Must run before loadSettings, because loading selects items that only exist once the
        // models are filled.
        populateCombos();
        loadSettings();

        // The checkbox is disabled after its state is loaded, so the loaded include flag stays
        // fixed. updateEnabledState then enables the style and separator combos only when that
        // flag is set.
        findComponent("IDC_CHK_INCLUDE").setEnabled(false);
        updateEnabledState();

    }

    private void loadSettings() {

        // Matches the stored format by name. If nothing matches, the combo keeps the initial
        // selection of its new model.
        for (int i = 0; i < NumberingFormats.getAlternateFormats().length; i++) {
            if (((NumberFormat)NumberingFormats.getAlternateFormats()[i]).getName().equals(settings.script)) {
                formatCombo.setSelectedItem(NumberingFormats.getAlternateFormats()[i]);
                break;
            }
        }
        setChecked("IDC_CHK_INCLUDE", settings.italic);
        // Guards against an empty style list, which happens when the document defines none of the
        // heading styles.
        if (styleCombo.getModel().getSize() > 0) {
            styleCombo.setSelectedIndex(settings.size);
        }
        if (separatorCombo.getModel().getSize() > 0) {
            separatorCombo.setSelectedIndex(settings.charset);
        }

    }

    private void populateCombos() {
        formatCombo.setModel(new DefaultComboBoxModel(NumberingFormats.getAlternateFormats()));
        formatCombo.setMaximumRowCount(5);

        DocumentStyles stl = ((XMLDocument)getWriteDocument().getXmlDocument()).getStyles();
        Style styleItem = null;
        // Only heading styles that exist are added, by their UI name, so a combo index need not
        // equal a heading level. With only heading 1 and heading 3 defined, index 1 is heading 3.
        for (int i=1; i<=9; i++) {
            styleItem = stl.findStyle("heading " + i);
            if (styleItem != null) {
                styleCombo.addItem(styleItem.getProperty(XML.Tag.WX_UI_NAME));
            }
        }
        styleCombo.setMaximumRowCount(6);

        // The separator choices are the resource string array ID_USE_SEPARATOR, and their index is
        // what gets stored.
        separatorCombo.setModel(new DefaultComboBoxModel(WriteResources2.getStrings("ID_USE_SEPARATOR")));
        separatorCombo.setMaximumRowCount(4);
    }

    public void actionPerformed(ActionEvent event) {
        String id = getComponentId(event.getSource());
        // Events from any other component are ignored.
        if (id.equals("IDC_BTN_OK")) {
            applyChanges();
        }
        else if (id.equals("IDC_BTN_CANCEL")) {
            cancel();
        }

    }

    public void itemStateChanged(ItemEvent event) {
        String id = getComponentId(event.getSource());
        if (id.equals("IDC_CMB_FORMAT")) {
            onFormatChanged();
        }
        else if (id.equals("IDC_CHK_INCLUDE")) {
            updateEnabledState();
        }
    }

    private void onFormatChanged() {

    }

    private void updateEnabledState() {
        styleCombo.setEnabled(isChecked("IDC_CHK_INCLUDE"));
        separatorCombo.setEnabled(isChecked("IDC_CHK_INCLUDE"));
    }

    private void applyChanges() {

        // The document is rewritten only when the selected format name differs from the stored
        // one.
        if (!settings.script.equals(((NumberFormat)formatCombo.getSelectedItem()).getName())) {
            try {
                ((XMLDocument)getWriteDocument().getXmlDocument()).beginEdit(getWriteDocument().getEditContext());
                updateCaptionFields();
                ((XMLDocument)getWriteDocument().getXmlDocument()).endEdit();
            }
            catch (Exception e) {
                // A failure here is only printed. The settings below are still written and the
                // dialog still closes.
                e.printStackTrace();
            }
        }

        // The settings are saved in the same slots that loadSettings reads from.
        settings.script = ((NumberFormat)formatCombo.getSelectedItem()).getName();
        settings.italic = isChecked("IDC_CHK_INCLUDE");
        settings.size = styleCombo.getSelectedIndex();
        settings.charset = separatorCombo.getSelectedIndex();
        ((InsertCaptionDialog)getParent()).updateCancelLabel(true);
        closeDialog();

    }

    private void cancel() {
        closeDialog();
    }

    private void updateCaptionFields() throws FieldException, XmlException {

        String selectedFormat = ((NumberFormat)formatCombo.getSelectedItem()).getName();
        // Builds a one-paragraph fragment holding a field begin run, an instruction run and an end
        // run. The label is XML-escaped. With label Table and format name F, the instruction reads
        // "SEQ Table \* F".
        String rStr =
                "<w:p><?StartFragment?>"+
                "<w:r><w:fldChar w:fldCharType=\"begin\"></w:fldChar></w:r>"+
                "<w:r><w:instrText>SEQ " + XmlEscaper.escape(settings.name) + " \\* " + selectedFormat + "</w:instrText></w:r>"+
                "<w:r><w:fldChar w:fldCharType=\"end\" /></w:r><?EndFragment?></w:p>";

        XMLDocument doc = (XMLDocument)getWriteDocument().getXmlDocument();
        // The selection the caption goes to, kept through the edits; FieldUpdate below moves the
        // caret onto each field.
        Countable selectionStart = doc.createPosition(getWriteDocument().getSelectionStart());
        Countable selectionEnd = doc.createPosition(getWriteDocument().getSelectionEnd());
        String fld = null;
        Element fieldElt = null;

        // Replace every SEQ field of this label with one in the selected format
        for (int i=doc.getTextLength()-1; i>=0; ) {

            // The scan walks backwards from the last character. Replacing a field therefore only
            // shifts text after it, and the fields not yet visited keep their offsets.
            Element element = doc.findElement(i, XML.Tag.R);
            FieldInfo2 elementFlag = ElementProperties.getElementFlag(element.getProperties());
            // A run whose field flag has kind 0 is treated as a field end, and findFieldByEnd
            // recovers the whole field's range from it.
            if (elementFlag != null && elementFlag.getKind() == 0) {

                FieldPosition position = AbstractField.findFieldByEnd(i, getWriteDocument());

                try {
                    FieldCursor cur = new FieldCursor(position, getWriteDocument());
                    FieldResult.loadAvailableFields();
                    FieldResult field = FieldResult.create(cur, getWriteHost(), null);
                    if (field.getName() == "Seq") {

                        SeqField sf = (SeqField)field;
                        field.setActive(false);
                        String seqName = sf.getSequenceName();
                        // Labels are compared ignoring case, so a field labelled "figure" matches
                        // a label stored as "Figure".
                        if (settings.name.equalsIgnoreCase(seqName)) {

                            // The whole old field range is removed, and the fragment is inserted
                            // at its former start.
                            doc.removeRange(position.start, position.end-position.start);

                            InsertRunAction insRun = new InsertRunAction();
                            insRun.setPosition(position.start);
                            try {
                                insRun.setFragment(rStr.getBytes("UTF-8"));
                            } catch (UnsupportedEncodingException exception) {}
                            insRun.actionPerformed(new ActionEvent(getWriteDocument(),
                                    ActionEvent.ACTION_PERFORMED, "InsertRun"));

                        }

                    }
                }
                catch (XmlException xe) {
                    xe.printStackTrace();
                }

                // Resumes just before the field's start, so the field's own runs are not scanned
                // again.
                i = position.start - 1;
                continue;

            }
            else {
                // Skips the rest of a non-field run in one step.
                i = element.getStart() - 1;
            }

        }

        // Update the values of the replaced fields
        for (int i=doc.getTextLength()-1; i>=0; ) {

            // A second backward pass is needed because the fields inserted by the first pass carry
            // no computed value yet.
            Element element = doc.findElement(i, XML.Tag.R);
            FieldInfo2 elementFlag = ElementProperties.getElementFlag(element.getProperties());
            if (elementFlag != null && elementFlag.getKind() == 0) {

                FieldPosition position = AbstractField.findFieldByEnd(i, getWriteDocument());

                try {
                    FieldCursor cur = new FieldCursor(position, getWriteDocument());
                    FieldResult.loadAvailableFields();
                    FieldResult field = FieldResult.create(cur, getWriteHost(), null);
                    if (field.getName() == "Seq") {

                        SeqField sf = (SeqField)field;
                        field.setActive(false);
                        String seqName = sf.getSequenceName();
                        if (settings.name.equalsIgnoreCase(seqName)) {

                            // FieldUpdate acts at the caret, so the caret is moved onto the field
                            // first.
                            getWriteDocument().moveCaretTo(position.start);

                            Action act = ((XMLEditorKit)getWriteDocument().getKit()).getAction("FieldUpdate");
                            ActionEvent ae = new ActionEvent(getWriteDocument(),
                                    ActionEvent.ACTION_PERFORMED,
                                    "FieldUpdate");
                            ((FieldUpdateAction)act).setDocument(getWriteHost());
                            act.actionPerformed(ae);

                        }

                    }
                }
                catch (XmlException xe) {
                    xe.printStackTrace();
                }

                i = position.start - 1;
                continue;

            }
            else {
                i = element.getStart() - 1;
            }

        }
        // Restores the selection from positions created before the edits, so the removals and
        // insertions have already shifted them.
        getWriteDocument().select(selectionStart.getOffset(), selectionEnd.getOffset());

    }

}
