/*
 * Builds an options panel from a UI template with a name text field and a list of numbering
 * formats. It fills both from an existing field and writes them back as an argument string. The
 * constructor calls initPanel, which styles the template, caches the text field, fills the list
 * and then calls setValues; that order is required because setValues reads the list model and
 * writes the text field. buildArguments writes the quoted name if present, then a format switch
 * unless index 0 is selected.
 */
package com.tf.write.ui.dlg.field;

import com.tf.write.field.AbstractField;
import com.tf.write.field.FieldException;
import com.tf.write.field.FieldResult;
import com.tf.write.field.LetterSwitch;
import com.tf.write.ui.dlg.DialogTemplates;
import com.tf.write.ui.WriteResources2;
import com.tf.write.util.NumberingType;
import com.tf.write.util.NumberingUtil;
import com.tf.common.util.DialogInfo;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;

/**
 * the subject field panel
 * 
 * @see FieldPanel
 */
public class SubjectFieldPanel extends FieldPanel {

    /** numbering format list items */
    final private static Object[] formatItems = { NumberingUtil.noneFormat, NumberingUtil.upperCaseFormat, NumberingUtil.lowerCaseFormat, NumberingUtil.firstCapFormat,
            NumberingUtil.capsFormat, NumberingUtil.sbCharFormat, NumberingUtil.dbCharFormat, };

    /** the new name text field */
    private JTextField newNameField;

    /** list of numbering format types */
    private JList formatList;

    /**
     * the constructor
     * 
     * @param dialogHost
     *            the dialog host
     * @param subjectArg
     *            subject field
     */
    public SubjectFieldPanel(DialogHost dialogHost, FieldResult subjectArg) {
        // The superclass is built with the host first, because initPanel depends on inherited
        // component lookups.
        super(dialogHost);

        String path = "com/tf/write/ui/dlg/field/template/PanSubject.ui";
        // The template must provide every id used in initPanel with the expected component type,
        // or the casts fail.
        initPanel(path, WriteResources2.getDialogResource(), subjectArg);
    }

    /**
     * initialize the panel
     * 
     * @param path
     *            the panel template path
     * @param resource
     *            the dialog resource
     * @param field
     *            the field
     */
    public void initPanel(String path, DialogInfo resource, FieldResult field) {
        // construct the panel from the template
        super.initPanel(path, resource);

        // set separator vertical
        ((JSeparator) getComponentById("IDC_SEP")).setOrientation(JSeparator.VERTICAL);

        // change properties and options label color
        getComponentById("IDC_LBL_PROP").setForeground(Color.BLUE);
        getComponentById("IDC_LBL_OPTION").setForeground(Color.BLUE);

        // message text area settings
        JTextArea txtMsg = (JTextArea) getComponentById("IDC_TXT_MSG");
        // These settings make the area a read-only, word-wrapping label that takes no focus and
        // draws no background.
        txtMsg.setAutoscrolls(false);
        txtMsg.setOpaque(false);
        txtMsg.setLineWrap(true);
        txtMsg.setEditable(false);
        txtMsg.setFocusable(false);
        txtMsg.setWrapStyleWord(true);
        txtMsg.setText(WriteResources2.getString("IDMS_FI_NO_FIELD_OPTIONS")); //$NON-NLS-1$

        // This lookup must precede setValues, which writes the field's first item into it.
        newNameField = (JTextField) getComponentById("IDC_NEW_NAME");
        // The list must be filled before setValues, which searches its model by name.
        initFormatList();
        setValues(field);
    }

    /**
     * init the format list
     */
    private void initFormatList() {
        JScrollPane pane = (JScrollPane) getComponentById("IDC_SCP_FORMAT");
        formatList = (JList) getComponentById("IDC_LST_FORMAT");

        pane.setBorder(DialogTemplates.defaultLineBorder);
        // Long entries are clipped, since horizontal scrolling is never offered.
        pane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        pane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        formatList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        formatList.setBorder(DialogTemplates.emptyCompoundBorder);
        // The list holds the shared static format array; index 0 is NumberingUtil.noneFormat,
        // which buildArguments writes as no format.
        formatList.setListData(formatItems);

    }

    /**
     * set values
     * 
     * @param field
     *            the field
     */
    private void setValues(FieldResult field) {
        // With a null field the name stays empty and only the default selection at the end
        // applies.
        if (field != null) {
            // The cast assumes an AbstractField; any other FieldResult throws ClassCastException.
            AbstractField subjectField = (AbstractField) field;
            try {
                LetterSwitch genSwitch;
                if (subjectField.getItems().size() > 0) {
                    // Only the first item is shown, as toText(false); any further items are
                    // ignored.
                    String fileString = subjectField.getItems().get(0).toText(false);
                    newNameField.setText(fileString);
                }

                // general switch
                genSwitch = subjectField.getGeneralSwitch();
                // Without a general switch the list stays unselected until the default below picks
                // index 0.
                if (genSwitch != null) {
                    String formatSelected = genSwitch.getTarget().toText(false);
                    for (int i = 0; i < formatList.getModel().getSize(); i++) {
                        NumberingType type = (NumberingType) formatList.getModel().getElementAt(i);
                        // The name match ignores case and stops at the first hit; an unmatched
                        // name leaves nothing selected.
                        if (type.getName().equalsIgnoreCase(formatSelected)) {
                            // Passing true also scrolls the chosen entry into view.
                            formatList.setSelectedValue(type, true);
                            break;
                        }
                    }
                }

            } catch (FieldException e) {
                // The exception is only printed. Values set before the failure stay, and the
                // default selection below still runs.
                e.printStackTrace();
            }
        }

        // After this step the list always has a selection. Missing or unmatched input falls back
        // to index 0, which buildArguments writes as no format.
        if (formatList.getSelectedIndex() < 0) {
            formatList.setSelectedIndex(0);
        }
    }

    /**
     * @see com.tf.write.ui.dlg.field.FieldPanel#buildArguments()
     */
    public String buildArguments() {
        StringBuffer sb = new StringBuffer();

        // A blank name adds nothing. Otherwise the escaped name goes in double quotes with a
        // trailing space, keeping any format switch separate.
        if (newNameField.getText().length() > 0) {
            sb.append("\"" + escapeText(newNameField.getText()) + "\" "); //$NON-NLS-1$ //$NON-NLS-2$
        }

        // Index 0 is skipped; any other entry appends "\* " plus its getName().
        if (formatList.getSelectedIndex() > 0) {
            sb.append("\\* " + ((NumberingType) formatList.getSelectedValue()).getName()); //$NON-NLS-1$
        }

        // The result is empty when the name is blank and index 0 is selected.
        return sb.toString();
    }
}
