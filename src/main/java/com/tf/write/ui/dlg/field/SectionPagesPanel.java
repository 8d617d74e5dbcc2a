/*
 * Options panel for the section-pages field: a list of alternate numbering formats plus a numeric
 * format picture, loaded from an existing field and turned back into switch text. The constructor
 * calls setupPanel, which builds the controls and styles the description area. setupPanel then
 * fills both lists and registers this panel on the numeric list before loading the field. Picking
 * a numeric format copies it into the text box through valueChanged, and buildArguments reads that
 * box, not the list, for the \# switch.
 */
package com.tf.write.ui.dlg.field;

import com.tf.common.util.DialogInfo;
import com.tf.write.field.SwitchField;
import com.tf.write.field.AbstractField;
import com.tf.write.field.FieldException;
import com.tf.write.field.FieldResult;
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
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Options panel for the section pages field.
 */
public class SectionPagesPanel extends FieldPanel implements ListSelectionListener {
    /**
     * The format list
     */
    private JList formatList;
    
    /**
     * The numeric format list
     */
    private JList numericFormatList;

    private JTextField numericFormatField;
    
    /**
     * The constructor
     * 
     * @param dialog The host dialog
     * @param field The transferred field
     */
    public SectionPagesPanel(DialogHost dialog, FieldResult field) {
        super(dialog);
        // The field may be null; the panel then opens with an empty numeric box and the first
        // format selected.
        setupPanel(SECTION_PAGES_PANEL, WriteResources2.getDialogResource(), field);
    }
    
    /**
     * Sets up the panel
     */
    public void setupPanel(String resource, DialogInfo dlgInfo, FieldResult field) {
        super.initPanel(resource, dlgInfo);

        ((JSeparator) findComponent("IDC_SEP")).setOrientation(SwingConstants.VERTICAL);
        findComponent("IDC_LBL_PROP").setForeground(Color.BLUE);
        findComponent("IDC_LBL_OPTION").setForeground(Color.BLUE);
        
        // Initialize the description of fields' usage
        JTextArea description = (JTextArea) findComponent("IDC_TXT_MSG");
        description.setAutoscrolls(false);
        description.setOpaque(false);
        description.setLineWrap(true);
        description.setEditable(false);
        description.setFocusable(false);
        description.setWrapStyleWord(true);
        description.setText(WriteResources2.getString("IDMS_FI_NO_FIELD_OPTIONS"));
        
        // Both init calls must come before loadField, which selects in formatList and writes
        // numericFormatField; either would still be null otherwise.
        initFormatList();
        initNumericFormat();
        loadField(field);
    }
    
    /**
     * Initializes the 'numerical format' controls
     */
    private void initNumericFormat() {
        JScrollPane scroll = (JScrollPane) findComponent("IDC_SCP_NUMERIC_FORMAT");
        numericFormatList = (JList) findComponent("IDC_LST_NUMERIC_FORMAT");
        numericFormatField = (JTextField)findComponent("IDC_TXT_NUMERIC_FORMAT");

        scroll.setBorder(DialogTemplates.CONTAINER_BORDER);
        scroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        scroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        numericFormatList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        numericFormatList.setBorder(DialogTemplates.CONTROL_BORDER);
        numericFormatList.setListData(WriteResources2.getStrings(
                "IDMS_FI_DEFAULT_NUMERIC_FORMATS"));
        
        // Added after the list is filled, so filling it copies nothing into the text box.
        numericFormatList.addListSelectionListener(this);
    }

    /**
     * Initializes the "format" list.
     */
    private void initFormatList() {
        JScrollPane scroll = (JScrollPane) findComponent("IDC_SCP_FORMAT");
        formatList = (JList) findComponent("IDC_LST_FORMAT");

        scroll.setBorder(DialogTemplates.CONTAINER_BORDER);
        scroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        scroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        formatList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        formatList.setBorder(DialogTemplates.CONTROL_BORDER);
        // buildArguments treats entry 0 of these alternate formats as no format switch.
        formatList.setListData(NumberingFormats.getAlternateFormats());
    }

    /**
     * Loads the field information to the dialog.
     * 
     * @param field The transferred field
     */
    private void loadField(FieldResult field) {
        if (field != null) {
            AbstractField af = (AbstractField) field;
            try {
                SwitchField s = null;
                if ((s = af.getGeneralSwitch()) != null) {
                    // Matched case-insensitively against each entry's name; with no match the
                    // selection stays empty until the default below.
                    String format = s.getTarget().getText(false);
                    for (int i = 0; i < formatList.getModel().getSize(); i++) {
                        NumberingType numberingType = (NumberingType) formatList.getModel().getElementAt(i);
                        if (numberingType.getName().equalsIgnoreCase(format)) {
                            formatList.setSelectedValue(numberingType, true);
                            break;
                        }
                    }
                }
                s = null;
                // The leading switch text goes into the box unchanged, without selecting anything
                // in the numeric list; buildArguments writes the box back as the \# switch.
                if ((s = af.getLeadingSwitch()) != null) {
                    String leadingSwitch = s.getTarget().getText(false);
                    numericFormatField.setText(leadingSwitch);
                }
            } catch (FieldException e) {
                // Errors are only printed; values loaded before the error remain, and the default
                // selection still runs.
                e.printStackTrace();
            }
        }
        // Falls back to entry 0 for a null field, no general switch, or no matching name.
        if (formatList.getSelectedIndex() < 0) {
            formatList.setSelectedIndex(0);
        }
    }

    /**
     * Builds the arguments.
     * 
     * @return The arguments
     */
    public String buildArguments() {
        // Each part starts with a space. A box holding 0 with entry 2 selected gives  \# "0" \*
        // followed by entry 2's name. An empty box with entry 0 selected gives the empty string.
        // escapeText turns a"b into a\"b.
        StringBuffer arg = new StringBuffer();
        if (numericFormatField.getText().length() > 0) {
            arg.append(" \\# \"").append(escapeText(numericFormatField.getText())).append("\""); //$NON-NLS-1$
        }
        if (formatList.getSelectedIndex() > 0) {
            arg.append(" \\* ").append(((NumberingType) formatList.getSelectedValue()).getName());
        }
        return arg.toString();
    }

    /* (non-Javadoc)
     * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
     */
    public void valueChanged(ListSelectionEvent e) {
        String id = getComponentId(e.getSource());
        // Only the numeric list registers this panel, but the id check keeps any other source from
        // overwriting the box.
        if (id.equalsIgnoreCase("IDC_LST_NUMERIC_FORMAT")) {
            updateFormulaField();
        }
    }
    
    /**
     * Copies the selected numeric format into the numeric format text field.
     */
    private void updateFormulaField() {
        // When the selection is cleared (index -1), the typed text is kept.
        if (numericFormatList.getSelectedIndex() >= 0) {
            numericFormatField.setText((String) numericFormatList.getSelectedValue());
        }
    }
}
