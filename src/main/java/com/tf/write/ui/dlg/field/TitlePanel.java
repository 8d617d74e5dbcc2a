/*
 * Edits a field that takes an optional text argument and a text-case format. loadFieldValue copies
 * an existing field's first item into the text field and matches its general switch against the
 * format list; buildArguments writes them back as a quoted argument followed by a \* switch.
 * initControls must create newNameField and fill the list before loadFieldValue reads them.
 */
package com.tf.write.ui.dlg.field;

import com.tf.common.util.DialogInfo;
import com.tf.write.field.AbstractField;
import com.tf.write.field.FieldException;
import com.tf.write.field.FieldResult;
import com.tf.write.field.SwitchField;
import com.tf.write.ui.WriteResources2;
import com.tf.write.ui.dlg.ControlListener;
import com.tf.write.util.NumberingType;
import com.tf.write.util.NumberingUtil;

import java.awt.Color;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

public class TitlePanel extends FieldPanel {
    private JTextField newNameField;

    /**
     * Seven NumberingUtil formats, cast to NumberingType when matching, so each entry must be one;
     * index 0 is the none format, which buildArguments never writes.
     */
    private static final Object[] formatNames =
            {NumberingUtil.noneFormat, NumberingUtil.upperCaseFormat, NumberingUtil.lowerCaseFormat, NumberingUtil.firstCapFormat, NumberingUtil.capsFormat, NumberingUtil.sbCharFormat, NumberingUtil.dbCharFormat};
    private JList formatList;

    /**
     * Creates the panel.
     *
     * @param host   Parent dialog.
     * @param result the field to edit, or null.
     */
    public TitlePanel(final DialogHost host, final FieldResult result) {
        super(host);
        initControls("com/tf/write/ui/dlg/field/template/PanTitle.ui", WriteResources2.getDialogResource(), result);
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

        // Init text area...
        final JTextArea textArea = (JTextArea) getControl("IDC_TXT_MSG");
        // The message area is read-only and unfocusable, wrapping at word boundaries so it reads
        // as a label.
        textArea.setAutoscrolls(false);
        textArea.setOpaque(false);
        textArea.setLineWrap(true);
        textArea.setEditable(false);
        textArea.setFocusable(false);
        textArea.setWrapStyleWord(true);

        textArea.setText(WriteResources2.getString("IDMS_FI_NO_FIELD_OPTIONS"));

        newNameField = (JTextField) getControl("IDC_NEW_NAME");

        populateFormatList();
        loadFieldValue(field);
    }

    /**
     * Populates the format list.
     */
    private void populateFormatList() {
        final JScrollPane jsp = (JScrollPane) getControl("IDC_SCP_FORMAT");

        formatList = (JList) getControl("IDC_LST_FORMAT");

        jsp.setBorder(ControlListener.defaultLineBorder);
        jsp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jsp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        formatList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        formatList.setBorder(ControlListener.emptyCompoundBorder);

        formatList.setListData(formatNames);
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
                // Only the first item is used; its evaluated text becomes the editable value, and
                // further items are ignored.
                List items = abstractField.getItems();
                if (items.size() > 0) {
                    final FieldResult item = abstractField.getItems().get(0);
                    final String prompt = item.evaluate(false);
                    newNameField.setText(prompt);
                }

                final SwitchField generalSwitch;
                if ((generalSwitch = abstractField.getGeneralSwitch()) != null) {
                    final String format = generalSwitch.getTarget().evaluate(false);

                    for (int i = 0; i < formatList.getModel().getSize(); i++) {
                        final NumberingType type = (NumberingType) formatList.getModel().getElementAt(i);
                        // Matching ignores case and stops at the first hit; an unknown name leaves
                        // the list unselected for the fallback below.
                        if (type.getName().equalsIgnoreCase(format)) {
                            formatList.setSelectedValue(type, true);
                            break;
                        }
                    }
                }
            } catch (FieldException fe) {
                // The fallback selection after the try still runs when evaluation fails here.
                fe.printStackTrace();
            }
        }

        // Runs with or without a field, so the list always ends with a selection, the none format
        // by default.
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

        // add prompt parameter
        if (newNameField.getText().length() > 0) {
            // Text abc with a non-first format named N gives "abc" \* N, the text passed through
            // escapeText; the trailing space separates it from the switch, and with empty text and
            // the none format the result is empty.
            arguments.append("\"" + escapeText(newNameField.getText()) + "\" ");
        }

        if (formatList.getSelectedIndex() > 0) {
            arguments.append("\\* " + ((NumberingType) formatList.getSelectedValue()).getName());
        }

        return arguments.toString();
    }
}
