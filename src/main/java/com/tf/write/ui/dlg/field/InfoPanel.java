/*
 * Builds the options panel for an Info field: a list of document-property names, an optional
 * new-value text box and a text-case format combo. The constructor loads the template. init then
 * configures the components and fills the list and the combo. After that, applyField copies an
 * existing field's items and general switch into them, which only works because the two models are
 * already in place. buildArguments reads the same three widgets back into one argument string, so
 * the panel keeps its state only in those components.
 */
package com.tf.write.ui.dlg.field;

import com.tf.common.util.DialogInfo;
import com.tf.write.field.AbstractField;
import com.tf.write.field.FieldException;
import com.tf.write.field.FieldNames;
import com.tf.write.field.FieldResult;
import com.tf.write.field.SwitchField;
import com.tf.write.ui.WriteResources2;
import com.tf.write.ui.dlg.DialogTemplates;
import com.tf.write.util.NumberingType;
import com.tf.write.util.NumberingUtil;

import java.awt.Color;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

/**
 * A panel for inserting or changing an Info field.
 */
public class InfoPanel extends FieldPanel implements FieldNames {

    /**
     * Each name is appended verbatim to the arguments and compared case-insensitively with an
     * existing field's first item; entry 0, Author, is the selection used when nothing matches.
     */
    private static final Object[] INFO_NAMES = new Object[] {
        "Author", "Comments", "CreateDate", "EditTime",
        "FileName", "FileSize", "Keywords", "LastSavedBy",
        "NumChars", "NumPages", "NumWords", "PrintDate", "RevNum",
        "SaveDate", "Subject", "Template", "Title"
    };

    /**
     * Index 0 is the none format, which buildArguments treats as writing no switch; every later
     * entry is written by name after the general-format switch.
     */
    private static final Object[] FORMAT_ITEMS = {
        NumberingUtil.noneFormat,
        NumberingUtil.upperCaseFormat,
        NumberingUtil.lowerCaseFormat,
        NumberingUtil.firstCapFormat,
        NumberingUtil.capsFormat,
        NumberingUtil.sbCharFormat,
        NumberingUtil.dbCharFormat
    };

    /**
     * The selected entry supplies the property name; it is filled by initInfoList and read by
     * applyField and buildArguments.
     */
    private JList infoList;
    private JComboBox formatCombo;
    private JTextField valueField;

    /**
     * CTOR
     * 
     * @param dialog
     * @param field
     */
    public InfoPanel(DialogHost dialog, FieldResult field) {
        super(dialog);
        init("com/tf/write/ui/dlg/field/template/PanInfo.ui", WriteResources2.getDialogResource(), field);
    }

    /**
     * init panel by a field
     * 
     * @param templateName
     * @param dlgInfo
     * @param field
     */
    public void init(String templateName, DialogInfo dlgInfo, FieldResult field) {
        // The template has to be loaded first so that getComponent can resolve the IDs used below.
        super.initPanel(templateName, dlgInfo);
        // *** custom component set
        // vertical separator
        JSeparator separator = (JSeparator) getComponent("IDC_SEP");
        separator.setOrientation(SwingConstants.VERTICAL);
        // label
        JComponent lbl = getComponent("IDC_LBL_PROP");
        lbl.setForeground(Color.BLUE);
        lbl = getComponent("IDC_LBL_OPTION");
        lbl.setForeground(Color.BLUE);
        // read-only message
        JTextArea txtMsg = (JTextArea) getComponent("IDC_TXT_MSG");
        txtMsg.setAutoscrolls(false);
        txtMsg.setOpaque(false);
        txtMsg.setLineWrap(true);
        txtMsg.setEditable(false);
        txtMsg.setFocusable(false);
        txtMsg.setWrapStyleWord(true);
        // The message comes from resources, and the area is read-only, unfocusable and
        // word-wrapping so it behaves like a multi-line label.
        txtMsg.setText(WriteResources2.getString("IDMS_FI_NO_FIELD_OPTIONS"));
        // text field
        valueField = (JTextField) getComponent("IDC_TXT_NEW_VALUE");
        // *** initialize ListBoxs
        initInfoList();
        // Both models must exist before applyField, which searches them to restore the field's
        // settings.
        initFormatCombo();
        applyField(field);
    }

    /**
     * initialize format ComboBox.
     */
    private void initFormatCombo() {
        formatCombo = (JComboBox) getComponent("IDC_CMB_FORMAT");
        // DefaultComboBoxModel starts with its first element selected, the none format, so a
        // switch that matches nothing leaves no format chosen.
        formatCombo.setModel(new DefaultComboBoxModel<Object>(FORMAT_ITEMS));
        // The drop-down shows four rows and scrolls for the rest.
        formatCombo.setMaximumRowCount(4);
    }

    /**
     * Initializes the info list box.
     */
    private void initInfoList() {
        JScrollPane scrollPane = (JScrollPane) getComponent("IDC_SCP_INFO");
        infoList = (JList) getComponent("IDC_LST_INFO");
        scrollPane.setBorder(DialogTemplates.defaultLineBorder);
        // The vertical bar is always shown and the horizontal one never, so long entries are
        // clipped rather than scrolled sideways.
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        infoList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        infoList.setBorder(DialogTemplates.emptyCompoundBorder);
        infoList.setListData(INFO_NAMES);
    }

    /**
     * apply field to the dialog
     * 
     * @param field
     */
    private void applyField(FieldResult field) {
        if (field != null) {
            // The field must be an AbstractField, otherwise this cast throws ClassCastException; a
            // null field goes straight to the default selection below.
            AbstractField aField = (AbstractField) field;
            try {
                // info name
                if (aField.getItems().size() > 0) {
                    FieldResult value = aField.getItems().get(0);
                    // For example, a first item reading "author" matches "Author" and selects
                    // index 0; an unknown name leaves the list unselected.
                    String code = value.getText(false);
                    if (code != null) {
                        for (int i = 0; i < infoList.getModel().getSize(); i++) {
                            String info = (String) infoList.getModel().getElementAt(i);
                            if (code.equalsIgnoreCase(info)) {
                                infoList.setSelectedIndex(i);
                                infoList.ensureIndexIsVisible(i);
                                break;
                            }
                        }
                    }
                }
                // new value
                if (aField.getItems().size() > 1) {
                    // A second item, when present, is shown as the new value; buildArguments wraps
                    // whatever the box holds in double quotes when writing it back.
                    FieldResult value = aField.getItems().get(1);
                    String text = value.getText(false);
                    valueField.setText(text);
                }
                // formatting
                SwitchField aSwitch = null;
                // The switch's target text is compared case-insensitively with each NumberingType
                // name; with no match the combo keeps its current item.
                if ((aSwitch = aField.getGeneralSwitch()) != null) {
                    // get the switch parameter
                    String code = aSwitch.getTarget().getText(false);
                    // try to locate in list
                    for (int i = 0; i < formatCombo.getModel().getSize(); i++) {
                        NumberingType n = (NumberingType) formatCombo.getModel().getElementAt(i);
                        if (n.getName().equalsIgnoreCase(code)) {
                            formatCombo.setSelectedItem(n);
                            break;
                        }
                    }
                }
            } catch (FieldException ex) {
                // A FieldException skips the remaining steps but keeps what was already applied,
                // and only prints the trace; the default selection below still runs.
                ex.printStackTrace();
            }
        }
        if (infoList.getSelectedIndex() < 0) {
            // Ensures that Author is selected after construction when there is no field or the
            // name did not match.
            infoList.setSelectedIndex(0);
        }
    }

    /**
     * build field arguments
     */
    public String buildArguments() {
        StringBuffer sb = new StringBuffer();
        // The user can still clear the selection, so the name is only added when one exists.
        if (infoList.getSelectedIndex() >= 0) {
            sb.append(" " + (String) infoList.getSelectedValue());
        }
        if (valueField.getText().length() > 0) {
            // Each piece starts with a space. For example, Title with value Draft and the second
            // format gives " Title", then a space and the escaped Draft in double quotes, then "
            // \* " and that format's name.
            sb.append(" \"" + escapeText(valueField.getText()) + "\"");
        }
        // format support
        if (formatCombo.getSelectedIndex() > 0) {
            // Index 0, the none format, adds nothing; any later index writes its NumberingType
            // name after the general-format switch.
            sb.append(" \\* " + ((NumberingType) formatCombo.getSelectedItem()).getName());
        }
        return sb.toString();
    }
}
