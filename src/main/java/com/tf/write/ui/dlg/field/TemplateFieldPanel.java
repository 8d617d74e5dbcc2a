/*
 * Builds an options panel from a UI template with two controls: a numbering-format list and a
 * check box for the p switch. initPanel styles the template, caches the box, fills the list and
 * then calls setValues. setValues selects the entry named by the general switch and sets the box
 * from the specific switches. buildArguments writes the chosen format unless index 0 is selected,
 * then " \p" if the box is checked.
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

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;

/**
 * the template field panel
 * 
 * @see FieldPanel
 */
public class TemplateFieldPanel extends FieldPanel {

    /** numbering format list items */
    final private static Object[] formatItems = { NumberingUtil.noneFormat, NumberingUtil.upperCaseFormat, NumberingUtil.lowerCaseFormat, NumberingUtil.firstCapFormat,
            NumberingUtil.capsFormat, NumberingUtil.sbCharFormat, NumberingUtil.dbCharFormat, };

    /** list of numbering format types */
    private JList formatList;

    /** select the path check box */
    private JCheckBox pathBox;

    /**
     * constructor
     * 
     * @param dialogHost
     *            the dialog host
     * @param templateArg
     *            template field
     */
    public TemplateFieldPanel(DialogHost dialogHost, FieldResult templateArg) {
        // The superclass is built with the host first, because initPanel relies on inherited
        // component lookups.
        super(dialogHost);

        String path = "com/tf/write/ui/dlg/field/template/PanTemplate.ui";
        // Every id cast in initPanel and initFormatList must exist in this template with the
        // expected type.
        initPanel(path, WriteResources2.getDialogResource(), templateArg);
    }

    /**
     * initialize the panel
     * 
     * @param path
     *            the path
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

        // The box must be cached before setValues writes its state.
        pathBox = (JCheckBox) getComponentById("IDC_CHK_PATH");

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
        pane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        // Entries wider than the list are clipped, since horizontal scrolling is never offered.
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
     *            the field to get values
     */
    private void setValues(FieldResult field) {
        if (field != null) {
            // The cast assumes an AbstractField; any other FieldResult throws ClassCastException.
            AbstractField templateField = (AbstractField) field;
            try {
                LetterSwitch genSwitch;

                // general switch
                genSwitch = templateField.getGeneralSwitch();
                // Without a general switch the list stays unselected until the default at the end
                // picks index 0.
                if (genSwitch != null) {
                    String formatSelected = genSwitch.getTarget().toText(false);
                    for (int i = 0; i < formatList.getModel().getSize(); i++) {
                        NumberingType type = (NumberingType) formatList.getModel().getElementAt(i);
                        // The name match ignores case and takes the first hit; selecting with true
                        // also scrolls that entry into view.
                        if (type.getName().equalsIgnoreCase(formatSelected)) {
                            formatList.setSelectedValue(type, true);
                            break;
                        }
                    }
                }

                // path
                if (templateField.getSpecificSwitches().isSwitchChar('p')) {
                    pathBox.setSelected(true);
                } else {
                    pathBox.setSelected(false);
                }

            } catch (FieldException e) {
                // The exception is only printed. A failure in the general switch skips the box
                // update, but the default selection below still runs.
                e.printStackTrace();
            }
        }
        // The list always ends with a selection; missing or unmatched input falls back to index 0.
        if (formatList.getSelectedIndex() < 0) {
            formatList.setSelectedIndex(0);
        }
    }

    /**
     * @see com.tf.write.ui.dlg.field.FieldPanel#buildArguments()
     */
    public String buildArguments() {
        StringBuffer sb = new StringBuffer();

        // Index 0 is skipped. The format part has no leading space, so with a format chosen the
        // result begins with "\*".
        if (formatList.getSelectedIndex() > 0) {
            sb.append("\\* " + ((NumberingType) formatList.getSelectedValue()).getName()); //$NON-NLS-1$
        }

        // The p switch carries a leading space. With index 0 selected and the box checked, the
        // result is just " \p".
        if (pathBox.isSelected()) {
            sb.append(" \\p"); //$NON-NLS-1$ 
        }

        return sb.toString();
    }

}
