/*
 * Options panel for the Author field. It shows an author name box and a single-choice list of case
 * formats, fills them from an existing field, and turns them back into the field's argument text.
 * The constructor runs init, which builds the controls from the panel resource and styles the
 * description area. init then caches the name box and fills the format list before calling
 * loadField, because loading writes to both controls. The host later calls buildArguments, which
 * reads only those two controls.
 */
package com.tf.write.ui.dlg.field;

import com.tf.common.util.DialogInfo;
import com.tf.write.field.SwitchField;
import com.tf.write.field.FieldException;
import com.tf.write.field.FieldResult;
import com.tf.write.field.AbstractField;
import com.tf.write.ui.WriteResources2;
import com.tf.write.ui.dlg.DialogTemplates;
import com.tf.write.util.NumberingConstants;
import com.tf.write.util.NumberingType;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

public class AuthorPanel extends FieldPanel {
    /** The available format items are in a list. */
    private static final Object[] FORMAT_ITEMS = new Object[] { NumberingConstants.FORMAT_NONE,
            NumberingConstants.FORMAT_UPPER, NumberingConstants.FORMAT_LOWER,
            NumberingConstants.FORMAT_FIRST_CAP, NumberingConstants.FORMAT_CAPS,
            NumberingConstants.FORMAT_CHAR, NumberingConstants.FORMAT_MERGE };

    /** The edit box for the name. */
    private JTextField nameField;

    /** The list of formats. */
    private JList formatList;

    /**
     * Create a panel for the Author field.
     * 
     * @param dialog the host dialog
     * @param argument the field to load, may be null.
     */
    public AuthorPanel(DialogHost dialog, FieldResult argument) {
        super(dialog);
        // The field may be null; the panel then opens with an empty name and the first format
        // selected.
        this.init(FieldPanel.AUTHOR_PANEL, WriteResources2
                .getDialogResource(), argument);
    }

    public void init(String resource, DialogInfo dlgInfo, FieldResult field) {
        super.initPanel(resource, dlgInfo);

        ((JSeparator) findComponent("IDC_SEP"))
                .setOrientation(SwingConstants.VERTICAL);
        findComponent("IDC_LBL_PROP").setForeground(Color.BLUE);
        findComponent("IDC_LBL_OPTION")
                .setForeground(Color.BLUE);

        // Initialize the controls
        JTextArea description = (JTextArea) findComponent("IDC_TXT_MSG");
        description.setAutoscrolls(false);
        description.setOpaque(false);
        description.setLineWrap(true);
        description.setEditable(false);
        description.setFocusable(false);
        description.setWrapStyleWord(true);
        description.setText(WriteResources2
                .getString("IDMS_FI_NO_FIELD_OPTIONS"));
        this.nameField = (JTextField) findComponent("IDC_NEW_NAME");

        // Must run before loadField, which searches this list's model for the field's format.
        initFormatList();
        loadField(field);
    }

    /**
     * Initializes the format list.
     */
    private void initFormatList() {
        JScrollPane scroll = (JScrollPane) findComponent("IDC_SCP_FORMAT");
        this.formatList = (JList) findComponent("IDC_LST_FORMAT");

        scroll.setBorder(DialogTemplates.CONTAINER_BORDER);
        scroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        scroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        formatList
                .setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        formatList.setBorder(DialogTemplates.CONTROL_BORDER);
        // Index 0 holds FORMAT_NONE, and buildArguments treats index 0 as no format switch, so
        // FORMAT_ITEMS must keep that entry first.
        formatList.setListData(FORMAT_ITEMS);
    }

    /**
     * Loads field information to the dialog.
     * 
     * @param field The transferred field.
     */
    private void loadField(FieldResult field) {
        if (field != null) {
            AbstractField af = (AbstractField) field;
            try {
                // The first argument, if there is one, is taken as the author name.
                if (af.getArguments().size() > 0) {
                    String name = af.getArguments().get(0).getText(false);
                    this.nameField.setText(name);
                }
                SwitchField s = null;
                // The switch text is compared case-insensitively with each entry's name, so a
                // keyword that differs only in case still selects its entry; with no match nothing
                // is selected here.
                if ((s = af.getGeneralSwitch()) != null) {
                    String format = s.getTarget().getText(false);
                    for (int i = 0; i < this.formatList.getModel().getSize(); i++) {
                        NumberingType numberingType = (NumberingType) formatList
                                .getModel().getElementAt(i);
                        if (numberingType.getName()
                                .equalsIgnoreCase(format)) {
                            this.formatList.setSelectedValue(numberingType,
                                    true);
                            break;
                        }
                    }
                }
            } catch (FieldException e) {
                // A FieldException is only printed; whatever was loaded before it stays, and the
                // default selection below still runs.
                e.printStackTrace();
            }
        }
        // Selects the first, no-format entry for a null field, a field without a general switch,
        // or an unmatched keyword.
        if (formatList.getSelectedIndex() < 0) {
            formatList.setSelectedIndex(0);
        }
    }

    /**
     * Builds the arguments.
     * 
     * @return The arguments for the field template.
     */
    public String buildArguments() {
        // Builds the quoted, escaped name with a trailing space, then the format switch. The name
        // He said "Hi" with entry 2 selected gives "He said \"Hi\"" \* followed by entry 2's name;
        // an empty name with entry 0 selected gives the empty string.
        StringBuffer arg = new StringBuffer();
        if (this.nameField.getText().length() > 0) {
            arg.append('\"').append(escapeText(this.nameField.getText()))
                    .append("\" ");
        }
        if (this.formatList.getSelectedIndex() > 0) {
            arg.append("\\* ").append(
                    ((NumberingType) formatList.getSelectedValue())
                            .getName());
        }

        return arg.toString();
    }
}
