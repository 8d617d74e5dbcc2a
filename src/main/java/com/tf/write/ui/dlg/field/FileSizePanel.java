/*
 * Edits the switches of a file-size field: a number picture, a formatting choice and two checkbox
 * options, which buildArguments turns back into field switch text. The constructor loads the
 * layout, initControls wires the checkboxes and fills both lists, and only then does
 * loadFieldValue copy an existing field's switches into the controls, because it reads the lists
 * and text field those steps create. Picking an entry in the preset list copies it into the
 * picture text field through valueChanged; buildArguments reads that text field, not the preset
 * list.
 */
package com.tf.write.ui.dlg.field;

import com.tf.common.util.DialogInfo;
import com.tf.write.field.AbstractField;
import com.tf.write.field.FieldException;
import com.tf.write.field.FieldResult;
import com.tf.write.field.SwitchField;
import com.tf.write.ui.WriteResources2;
import com.tf.write.ui.dlg.ControlListener;
import com.tf.write.util.NumberingFormats;
import com.tf.write.util.NumberingType;

import java.awt.Color;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class FileSizePanel extends FieldPanel implements ListSelectionListener {
    /**
     * Holds the number picture; any non-empty text here becomes the \# switch, whether typed or
     * copied from a preset.
     */
    private JTextField numericField;

    private JList formatList;

    /**
     * Only a source of preset pictures: its selection is copied into numericField and is never
     * read by buildArguments.
     */
    private JList numericFormatList;

    /**
     * Mirror the k and m specific switches; both may be checked at once, and each then adds its
     * own switch.
     */
    private JCheckBox kbCheckBox, mbCheckBox;

    /**
     * Creates the panel.
     *
     * @param host  Parent dialog.
     * @param field the field to edit, or null.
     */
    public FileSizePanel(final DialogHost host, final FieldResult field) {
        super(host);
        initControls("com/tf/write/ui/dlg/field/template/PanFileSize.ui", WriteResources2.getDialogResource(), field);
    }

    /**
     * Initializes the panel.
     *
     * @param xmlResource the name of the XML file holding the components for this panel.
     * @param inf         the dialog information.
     * @param field       the field result instance.
     */
    public void initControls(final String xmlResource, final DialogInfo inf, final FieldResult field) {
        super.initPanel(xmlResource, inf);

        ((JSeparator) getControl("IDC_SEP")).setOrientation(SwingConstants.VERTICAL);

        // Setup labels
        getControl("IDC_LBL_PROP").setForeground(Color.BLUE);
        getControl("IDC_LBL_OPTION").setForeground(Color.BLUE);

        kbCheckBox = (JCheckBox) getControl("IDC_CHK_KB");
        mbCheckBox = (JCheckBox) getControl("IDC_CHK_MB");

        // Both lists and numericField must exist before loadFieldValue runs, since it selects in
        // and writes to them.
        populateFormats();
        populateNumericFormats();
        loadFieldValue(field);
    }

    /**
     * Populates the numeric format list.
     */
    private void populateNumericFormats() {
        final JScrollPane jsp = (JScrollPane) getControl("IDC_SCP_NUMERIC_FORMAT");

        numericFormatList = (JList) getControl("IDC_LST_NUMERIC_FORMAT");
        numericField = (JTextField) getControl("IDC_TXT_NUMERIC_FORMAT");

        jsp.setBorder(ControlListener.defaultLineBorder);
        jsp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jsp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        numericFormatList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        numericFormatList.setBorder(ControlListener.emptyCompoundBorder);

        numericFormatList.setListData(WriteResources2.getStrings("IDMS_FI_DEFAULT_NUMERIC_FORMATS"));

        // Registered after the items are set, so only later selection changes reach valueChanged
        // and overwrite the typed picture.
        numericFormatList.addListSelectionListener(this);
    }

    /**
     * Populates the format list.
     */
    private void populateFormats() {
        final JScrollPane jsp = (JScrollPane) getControl("IDC_SCP_FORMAT");

        formatList = (JList) getControl("IDC_LST_FORMAT");

        jsp.setBorder(ControlListener.defaultLineBorder);
        jsp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jsp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        formatList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        formatList.setBorder(ControlListener.emptyCompoundBorder);

        // Entry 0 of this list acts as the default: loadFieldValue falls back to it and
        // buildArguments writes no \* switch for it.
        formatList.setListData(NumberingFormats.getAlternateFormats());
    }

    /**
     * Initializes the field components based on existing field data.
     *
     * @param field A wrapper for a field from the document model.
     */
    private void loadFieldValue(final FieldResult field) {
        if (field != null) {
            final AbstractField abstractField = (AbstractField) field;

            try {
                final SwitchField generalSwitch;
                if ((generalSwitch = abstractField.getGeneralSwitch()) != null) {
                    // select the matching format, if the list has it
                    final String format = generalSwitch.getTarget().evaluate(false);

                    for (int i = 0; i < formatList.getModel().getSize(); i++) {
                        final NumberingType type = (NumberingType) formatList.getModel().getElementAt(i);
                        // Names are compared ignoring case and the first match wins; with no match
                        // the list stays unselected until the fallback below.
                        if (type.getName().equalsIgnoreCase(format)) {
                            formatList.setSelectedValue(type, true);
                            break;
                        }
                    }
                }

                final SwitchField leadingSwitch;
                if ((leadingSwitch = abstractField.getLeadingSwitch()) != null) {
                    final String numeric = leadingSwitch.getTarget().evaluate(false);
                    numericField.setText(numeric);
                }

                // Each checkbox is set both ways, so it shows exactly which specific switches the
                // field carries.
                if (abstractField.getSpecificSwitches().contains('k')) {
                    kbCheckBox.setSelected(true);
                } else {
                    kbCheckBox.setSelected(false);
                }

                if (abstractField.getSpecificSwitches().contains('m')) {
                    mbCheckBox.setSelected(true);
                } else {
                    mbCheckBox.setSelected(false);
                }
            } catch (FieldException fe) {
                // A failure partway leaves the remaining controls as they were; the fallback below
                // still runs because it sits outside the try.
                fe.printStackTrace();
            }
        }

        // Reached with or without a field, so a new field, or an unmatched format name, starts on
        // the first format.
        if (formatList.getSelectedIndex() < 0) {
            formatList.setSelectedIndex(0);
        }
    }

    /**
     * Returns a field argument string based on the contents of the dialog items.
     *
     * @return String holding field argument data.
     */
    public String buildArguments() {
        final StringBuffer arguments = new StringBuffer();

        // Add numeric format parameter
        if (numericField.getText().length() > 0) {
            // With picture 0.00, a non-first format whose name is N, and only the KB box checked,
            // the result is \# "0.00" \* N \k with a leading space, the picture passed through
            // escapeText.
            arguments.append(" \\# \"" + escapeText(numericField.getText()) + "\"");
        }
        if (formatList.getSelectedIndex() > 0) {
            arguments.append(" \\* " + ((NumberingType) formatList.getSelectedValue()).getName());
        }
        if (kbCheckBox.isSelected()) {
            arguments.append(" \\k");
        }
        if (mbCheckBox.isSelected()) {
            arguments.append(" \\m");
        }

        return arguments.toString();
    }

    /* (non-Javadoc)
    * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
    */
    public void valueChanged(final ListSelectionEvent lse) {
        // Only the preset list registers this listener here, but the name check keeps any other
        // source from replacing the picture.
        if (getControlName(lse.getSource()).equalsIgnoreCase("IDC_LST_NUMERIC_FORMAT")) {
            applyNumericPreset();
        }
    }

    /**
     * Sets the number picture field to show the value of the selected list item.
     */
    private void applyNumericPreset() {
        // Skips the -1 index of a cleared selection, so the picture text is left alone instead of
        // being set from a null value.
        if (numericFormatList.getSelectedIndex() >= 0) {
            numericField.setText((String) numericFormatList.getSelectedValue());
        }
    }
}
