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

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

/**
 * Panel for a file name field: optional \* case format and the \p path switch.
 */
public class FileNamePanel extends FieldPanel {
    /**
     * Order matters: index 0 is none and writes no switch.
     */
    private static final Object[] formatNames =
            {NumberingUtil.noneFormat, NumberingUtil.upperCaseFormat, NumberingUtil.lowerCaseFormat, NumberingUtil.firstCapFormat, NumberingUtil.capsFormat, NumberingUtil.sbCharFormat, NumberingUtil.dbCharFormat};

    private JList formatList;

    private JCheckBox pathCheckBox;

    /**
     * Creates the panel.
     *
     * @param host  Parent dialog.
     * @param field the field to edit, or null.
     */
    public FileNamePanel(final DialogHost host, final FieldResult field) {
        super(host);
        initControls("com/tf/write/ui/dlg/field/template/PanFileName.ui", WriteResources2.getDialogResource(), field);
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

        pathCheckBox = (JCheckBox) getControl("IDC_CHK_PATH");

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

        // Must run before loadFieldValue searches this list by name.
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
                final SwitchField generalSwitch;
                if ((generalSwitch = abstractField.getGeneralSwitch()) != null) {
                    final String format = generalSwitch.getTarget().evaluate(false);

                    for (int i = 0; i < formatList.getModel().getSize(); i++) {
                        final NumberingType type = (NumberingType) formatList.getModel().getElementAt(i);
                        if (type.getName().equalsIgnoreCase(format)) {
                            formatList.setSelectedValue(type, true);
                            break;
                        }
                    }
                }

                // The check box mirrors whether \p is among the field's specific switches, so a
                // reload without it clears the box.
                if (abstractField.getSpecificSwitches().contains('p')) {
                    pathCheckBox.setSelected(true);
                } else {
                    pathCheckBox.setSelected(false);
                }
            } catch (FieldException fe) {
                fe.printStackTrace();
            }
        }

        // Ensures a selection so buildArguments reads a defined index.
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

        if (formatList.getSelectedIndex() > 0) {
            // No leading space because this is always the first argument. \p then adds its own
            // space.
            arguments.append("\\* " + ((NumberingType) formatList.getSelectedValue()).getName());
        }

        if (pathCheckBox.isSelected()) {
            arguments.append(" \\p");
        }

        return arguments.toString();
    }
}
