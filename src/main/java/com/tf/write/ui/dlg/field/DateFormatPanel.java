package com.tf.write.ui.dlg.field;

import com.tf.common.i18n.LanguageCodes;
import com.tf.common.i18n.LocaleProvider;
import com.tf.common.util.DialogInfo;
import com.tf.write.field.AbstractField;
import com.tf.write.field.FieldException;
import com.tf.write.field.FieldResult;
import com.tf.write.field.SwitchField;
import com.tf.write.ui.WriteResources2;
import com.tf.write.ui.dlg.ControlListener;
import com.tf.write.ui.dlg.DateFormatPatterns;

import java.awt.Color;
import java.util.Date;
import java.util.Vector;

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
 * Panel for a date field's picture switch; picking a list entry copies its pattern into the text
 * field, and only the text field feeds the arguments.
 */
public class DateFormatPanel extends FieldPanel implements ListSelectionListener {
    private JTextField dateFormatField;

    private JList dateFormatList;

    /**
     * Creates the panel.
     *
     * @param host  Parent dialog.
     * @param field the field to edit, or null.
     */
    public DateFormatPanel(final DialogHost host, final FieldResult field) {
        super(host);
        // initControls runs from the constructor, so subclasses overriding it run before their own
        // field initializers.
        initControls("com/tf/write/ui/dlg/field/template/PanTime.ui", WriteResources2.getDialogResource(), field);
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

        // The list must be filled before loadFieldValue, which searches it for the stored pattern.
        populateDateFormats();
        loadFieldValue(field);
    }

    /**
     * Populates the date format list.
     */
    private void populateDateFormats() {
        final JScrollPane jsp = (JScrollPane) getControl("IDC_SCP_DATE_FORMAT");

        dateFormatList = (JList) getControl("IDC_LST_DATE_FORMAT");
        dateFormatField = (JTextField) getControl("IDC_TXT_DATE_FORMAT");

        jsp.setBorder(ControlListener.defaultLineBorder);
        jsp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jsp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        dateFormatList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        dateFormatList.setBorder(ControlListener.emptyCompoundBorder);
        dateFormatList.addListSelectionListener(this);

        // Patterns follow the current UI locale's language, so the matching in loadFieldValue
        // depends on the locale at open time.
        final String formats[] =
                DateFormatPatterns.getPatterns(LanguageCodes.fromLocale(LocaleProvider.getLocale()));

        // One shared Date makes every sample render the same instant.
        final Date d = new Date();
        final Vector items = new Vector(formats.length);
        for (int i = 0; i < formats.length; i++) {
            items.add(new DateFormatItem(d, formats[i], getLocales(), getScriptType()));
        }

        dateFormatList.setListData(items);
    }

    /**
     * Advanced initialization based on an existing field.
     *
     * @param field the field.
     */
    private void loadFieldValue(final FieldResult field) {
        if (field == null) {
            return;
        }

        final AbstractField abstractField = (AbstractField) field;

        try {
            final SwitchField trailingSwitch;
            // Without a trailing switch nothing is preselected and the text field stays empty.
            if ((trailingSwitch = abstractField.getTrailingSwitch()) != null) {
                // need to check current list model list, if the date format already exist.
                // if found then select use the index, else set to text field...
                final String dateFormat = trailingSwitch.getTarget().evaluate(false);
                for (int i = 0; i < dateFormatList.getModel().getSize(); i++) {
                    final DateFormatItem itm = (DateFormatItem) dateFormatList.getModel().getElementAt(i);
                    // Matching is exact and case-sensitive, unlike the format lookups in the other
                    // panels.
                    if (itm.getPattern().equals(dateFormat)) {
                        dateFormatList.setSelectedIndex(i);
                        dateFormatList.ensureIndexIsVisible(i);
                        break;
                    }
                }

                // A pattern missing from the list still survives by going into the text field. A
                // match fills the field through valueChanged.
                if ((dateFormatList.getSelectedIndex() < 0)) {
                    dateFormatField.setText(dateFormat);
                }
            }
        } catch (FieldException fe) {
            // A failed evaluation leaves the panel in its default state instead of aborting the
            // dialog.
            fe.printStackTrace();
        }
    }

    /**
     * Returns a field argument string based on the contents of the dialog items.
     *
     * @return String holding field argument data.
     */
    public String buildArguments() {
        final StringBuffer arguments = new StringBuffer();

        // add date format parameter..
        if (dateFormatField.getText().length() > 0) {
            // The pattern is quoted and escaped so spaces or quotes in it stay one argument, e.g.
            // dd MMM yyyy becomes \@ "dd MMM yyyy".
            arguments.append(" \\@ \"" + escapeText(dateFormatField.getText()) + "\"");
        }
        return arguments.toString();
    }

    /* (non-Javadoc)
    * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
    */
    public void valueChanged(final ListSelectionEvent lse) {
        // The control name check keeps any other list that shares this listener from rewriting the
        // field.
        if (getControlName(lse.getSource()).equalsIgnoreCase("IDC_LST_DATE_FORMAT")) {
            applySelectedFormat();
        }
    }

    /**
     * Sets the date format field to show the value of the selected list item.
     */
    private void applySelectedFormat() {
        // Clearing the selection leaves the last typed or copied pattern in place.
        if (dateFormatList.getSelectedIndex() >= 0) {
            dateFormatField.setText(((DateFormatItem) dateFormatList.getSelectedValue()).getPattern());
        }
    }
}
