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
 * Panel with a \# number picture, a \* format and a preset list that fills the picture field.
 */
public class EditTimePanel extends FieldPanel implements ListSelectionListener {
    private JTextField numericField;

    private JList formatList;

    private JList numericFormatList;

    /**
     * Creates the panel.
     *
     * @param host  Parent dialog.
     * @param field the field to edit, or null.
     */
    public EditTimePanel(final DialogHost host, final FieldResult field) {
        super(host);
        initControls("com/tf/write/ui/dlg/field/template/PanEditTime.ui", WriteResources2.getDialogResource(), field);
    }

    /**
     * Initializes the panel.
     *
     * @param xmlResource The name of the XML file holding the components for this panel.
     * @param inf         the dialog information.
     * @param field       the field result instance.
     */
    public void initControls(final String xmlResource, final DialogInfo inf, final FieldResult field) {
        super.initPanel(xmlResource, inf);

        ((JSeparator) getControl("IDC_SEP")).setOrientation(SwingConstants.VERTICAL);

        // Setup labels
        getControl("IDC_LBL_PROP").setForeground(Color.BLUE);
        getControl("IDC_LBL_OPTION").setForeground(Color.BLUE);

        // Init text area...
        final JTextArea textArea = (JTextArea) getControl("IDC_TXT_MSG");
        textArea.setAutoscrolls(false);
        textArea.setOpaque(false);
        textArea.setLineWrap(true);
        textArea.setEditable(false);
        textArea.setFocusable(false);
        textArea.setWrapStyleWord(true);

        textArea.setText(WriteResources2.getString("IDMS_FI_NO_FIELD_OPTIONS"));

        // Both lists must exist before loadFieldValue selects in them.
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

        // Presets come from resources and are copied into the text field; they are never matched
        // against a loaded picture.
        numericFormatList.setListData(WriteResources2.getStrings("IDMS_FI_DEFAULT_NUMERIC_FORMATS"));

        // The listener is added after setListData, so filling the list never overwrites the field.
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
                        // Case-insensitive name match. With no match the fallback below picks
                        // entry 0.
                        if (type.getName().equalsIgnoreCase(format)) {
                            formatList.setSelectedValue(type, true);
                            break;
                        }
                    }
                }

                final SwitchField leadingSwitch;
                if ((leadingSwitch = abstractField.getLeadingSwitch()) != null) {
                    final String numeric = leadingSwitch.getTarget().evaluate(false);
                    // The loaded picture goes straight to the text field; no preset is selected
                    // for it.
                    numericField.setText(numeric);
                }
            } catch (FieldException fe) {
                fe.printStackTrace();
            }
        }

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

        // add numeric format parameter
        if (numericField.getText().length() > 0) {
            // Leading space keeps switches apart when appended to the field code, e.g. \# "0.00".
            arguments.append(" \\# \"" + escapeText(numericField.getText()) + "\"");
        }

        // Entry 0 of the alternate formats means no \* switch.
        if (formatList.getSelectedIndex() > 0) {
            arguments.append(" \\* " + ((NumberingType) formatList.getSelectedValue()).getName());
        }

        return arguments.toString();
    }

    /* (non-Javadoc)
    * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
    */
    public void valueChanged(final ListSelectionEvent lse) {
        if (getControlName(lse.getSource()).equalsIgnoreCase("IDC_LST_NUMERIC_FORMAT")) {
            applyNumericPreset();
        }
    }

    /**
     * Sets the number picture field to show the value of the selected list item.
     */
    private void applyNumericPreset() {
        if (numericFormatList.getSelectedIndex() >= 0) {
            numericField.setText((String) numericFormatList.getSelectedValue());
        }
    }
}
