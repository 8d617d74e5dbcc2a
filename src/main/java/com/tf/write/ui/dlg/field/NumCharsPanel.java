/*
 * Builds the options panel for a NumChars field: a list of alternate number formats, plus a
 * numeric-format text box filled from a list of preset patterns. The constructor loads the
 * template. init configures the components and fills both lists, then applyField restores the
 * field's general switch into the format list and its leading switch into the text box. While the
 * panel is shown, picking a preset copies it into the text box through valueChanged, and the box
 * stays editable. buildArguments reads the box and the format list back into the argument string.
 */
package com.tf.write.ui.dlg.field;

import com.tf.common.util.DialogInfo;
import com.tf.write.field.AbstractField;
import com.tf.write.field.FieldException;
import com.tf.write.field.FieldResult;
import com.tf.write.field.SwitchField;
import com.tf.write.ui.WriteResources2;
import com.tf.write.ui.dlg.DialogTemplates;
import com.tf.write.util.NumberingFormats;
import com.tf.write.util.NumberingType;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A panel for inserting or changing a NumChars field.
 */
public class NumCharsPanel extends FieldPanel implements ListSelectionListener {

    /**
     * Filled from NumberingFormats.getAlternateFormats and matched by NumberingType name; index 0
     * is the default and writes no switch.
     */
    private JList formatList;
    /**
     * Preset patterns from resources; choosing one only copies it into numericFormatField, which
     * is what buildArguments reads.
     */
    private JList numericFormatList;
    private JTextField numericFormatField;

    /**
     * CTOR
     * 
     * @param dialog
     * @param field
     */
    public NumCharsPanel(DialogHost dialog, FieldResult field) {
        super(dialog);
        init("com/tf/write/ui/dlg/field/template/PanNumChars.ui", WriteResources2.getDialogResource(),
            field);
    }

    /**
     * init panel by a field
     * 
     * @param templateName
     * @param dlgInfo
     * @param field
     */
    public void init(String templateName, DialogInfo dlgInfo, FieldResult field) {
        // The template has to be loaded first so that the component IDs below resolve.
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
        // Fixed resource text shown in a read-only, unfocusable, word-wrapping area.
        txtMsg.setText(WriteResources2.getString("IDMS_FI_NO_FIELD_OPTIONS"));
        // *** initialize ListBoxs
        initFormatList();
        initNumericFormatList();
        // Both lists must be filled before applyField. applyField never changes the preset list's
        // selection, so the listener does not overwrite the text it restores.
        applyField(field);
    }

    /**
     * initialize the "#"(Numeric Format) list
     */
    private void initNumericFormatList() {
        JScrollPane scrollPane = (JScrollPane) getComponent("IDC_SCP_NUMERIC_FORMAT");
        numericFormatList = (JList) getComponent("IDC_LST_NUMERIC_FORMAT");
        numericFormatField = (JTextField) getComponent("IDC_TXT_NUMERIC_FORMAT");
        scrollPane.setBorder(DialogTemplates.defaultLineBorder);
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        numericFormatList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        numericFormatList.setBorder(DialogTemplates.emptyCompoundBorder);
        // Each preset string is later copied verbatim into the text box by updateNumericField.
        String[] items = WriteResources2.getStrings("IDMS_FI_DEFAULT_NUMERIC_FORMATS");
        numericFormatList.setListData(items);
        // The listener is added only after the data is set.
        numericFormatList.addListSelectionListener(this);
    }

    /**
     * Initializes the format list box.
     */
    private void initFormatList() {
        JScrollPane scrollPane = (JScrollPane) getComponent("IDC_SCP_FORMAT");
        formatList = (JList) getComponent("IDC_LST_FORMAT");
        scrollPane.setBorder(DialogTemplates.defaultLineBorder);
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        formatList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        formatList.setBorder(DialogTemplates.emptyCompoundBorder);
        Object[] items = NumberingFormats.getAlternateFormats();
        formatList.setListData(items);
    }

    /**
     * apply field to the dialog
     * 
     * @param field
     */
    private void applyField(FieldResult field) {
        if (field != null) {
            // The field must be an AbstractField or this cast throws; a null field only gets the
            // default format selection.
            AbstractField aField = (AbstractField) field;
            try {
                // formatting
                SwitchField aSwitch = null;
                // The target is compared case-insensitively with each format name, and
                // setSelectedValue with true scrolls the match into view; no match leaves nothing
                // selected until the step below.
                if ((aSwitch = aField.getGeneralSwitch()) != null) {
                    // get the switch parameter
                    String code = aSwitch.getTarget().getText(false);
                    // try to locate in list
                    for (int i = 0; i < formatList.getModel().getSize(); i++) {
                        NumberingType n = (NumberingType) formatList.getModel().getElementAt(i);
                        if (n.getName().equalsIgnoreCase(code)) {
                            formatList.setSelectedValue(n, true);
                            break;
                        }
                    }
                }
                // numeric format
                SwitchField numericSwitch = null;
                // The leading switch's target text goes straight into the text box, and the preset
                // list stays unselected.
                if ((numericSwitch = aField.getLeadingSwitch()) != null) {
                    String code = numericSwitch.getTarget().getText(false);
                    numericFormatField.setText(code);
                }
            } catch (FieldException ex) {
                // A FieldException only prints the trace; the default selection below still runs.
                ex.printStackTrace();
            }
        }
        if (formatList.getSelectedIndex() < 0) {
            // Falls back to index 0, so the format list has a selection after construction.
            formatList.setSelectedIndex(0);
        }
    }

    /**
     * build field arguments
     */
    public String buildArguments() {
        StringBuffer sb = new StringBuffer();
        // numeric format
        if (numericFormatField.getText().length() > 0) {
            // The numeric part comes first, escaped and quoted. For example, pattern P with the
            // second format gives " \# ", the escaped P in quotes, then " \* " and the format's
            // name; an empty box writes no \# switch.
            sb.append(" \\# \"" + escapeText(numericFormatField.getText()) + "\"");
        }
        // format support
        if (formatList.getSelectedIndex() > 0) {
            // Index 0 and an empty selection add nothing.
            sb.append(" \\* " + ((NumberingType) formatList.getSelectedValue()).getName());
        }
        return sb.toString();
    }

    // listener of component
    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
     */
    public void valueChanged(ListSelectionEvent e) {
        String id = getComponentId(e.getSource());

        // Only the preset list is registered with this listener, and the ID check ignores any
        // other source.
        if (id.equalsIgnoreCase("IDC_LST_NUMERIC_FORMAT")) {
            updateNumericField();
        }
    }

    /**
     * update the numeric format text field
     */
    private void updateNumericField() {
        // Events also arrive when the selection is cleared; index -1 then leaves the typed text
        // unchanged.
        if (numericFormatList.getSelectedIndex() >= 0) {
            numericFormatField.setText((String) numericFormatList.getSelectedValue());
        }
    }

}
