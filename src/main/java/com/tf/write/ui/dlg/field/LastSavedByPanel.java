/*
 * Builds the options panel for a LastSavedBy field, whose only option is a text-case format chosen
 * from a list. The constructor loads the template. init configures the fixed components and fills
 * the list, then applyField selects the format named by an existing field's general switch.
 * buildArguments turns the selected format back into the argument string, so the list is the
 * panel's only state.
 */
package com.tf.write.ui.dlg.field;

import com.tf.common.util.DialogInfo;
import com.tf.write.field.AbstractField;
import com.tf.write.field.FieldException;
import com.tf.write.field.FieldResult;
import com.tf.write.field.SwitchField;
import com.tf.write.ui.WriteResources2;
import com.tf.write.ui.dlg.DialogTemplates;
import com.tf.write.util.NumberingType;
import com.tf.write.util.NumberingUtil;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

/**
 * A panel for inserting or changing a LastSavedBy field.
 */
public class LastSavedByPanel extends FieldPanel {

    /**
     * Entry 0 is the none format; it is the default selection and writes no switch.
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

    private DialogHost owner;
    /**
     * Holds FORMAT_ITEMS with single selection; applyField sets it and buildArguments reads it.
     */
    private JList formatList;

    /**
     * CTOR
     * 
     * @param dialog
     * @param field
     */
    public LastSavedByPanel(DialogHost dialog, FieldResult field) {
        super(dialog);
        init("com/tf/write/ui/dlg/field/template/PanLastSavedBy.ui", WriteResources2.getDialogResource(),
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
        // applyField searches formatList, so the list must be filled before it runs.
        applyField(field);
    }

    /**
     * Initializes the format list box.
     */
    private void initFormatList() {
        JScrollPane scrollPane = (JScrollPane) getComponent("IDC_SCP_FORMAT");
        formatList = (JList) getComponent("IDC_LST_FORMAT");
        scrollPane.setBorder(DialogTemplates.defaultLineBorder);
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        // Vertical scroll bar always, horizontal never, so long names are clipped.
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        formatList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        formatList.setBorder(DialogTemplates.emptyCompoundBorder);
        formatList.setListData(FORMAT_ITEMS);
    }

    /**
     * apply field to the dialog
     * 
     * @param field
     */
    private void applyField(FieldResult field) {
        if (field != null) {
            // The field must be an AbstractField or this cast throws; a null field only gets the
            // default selection.
            AbstractField aField = (AbstractField) field;
            try {
                // formatting
                SwitchField aSwitch = null;
                // Only the general switch is read. Its target is compared case-insensitively with
                // each format name, and setSelectedValue with true scrolls the match into view.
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
            } catch (FieldException ex) {
                // A FieldException only prints the trace; the default selection below still runs.
                ex.printStackTrace();
            }
        }
        if (formatList.getSelectedIndex() < 0) {
            // Falls back to the none format, so the list always has a selection after
            // construction.
            formatList.setSelectedIndex(0);
        }
    }

    /**
     * build field arguments
     */
    public String buildArguments() {
        StringBuffer sb = new StringBuffer();
        // format support
        if (formatList.getSelectedIndex() > 0) {
            // The result is either empty, for index 0 or no selection, or "\* " followed by the
            // format's name with no leading space.
            sb.append("\\* " + ((NumberingType) formatList.getSelectedValue()).getName());
        }
        return sb.toString();
    }
}
