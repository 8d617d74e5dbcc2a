/*
 * Builds an options panel for choosing a date pattern. It has a list of predefined patterns, each
 * shown with the current date, and a text field holding the pattern that is actually written out.
 * initPanel styles the template, then calls initDateList, which fills the list and registers this
 * panel as its selection listener, and then setValues, which reflects an existing field. Selecting
 * a list entry copies its pattern into the text field through valueChanged. buildArguments reads
 * only the text field, so a typed pattern that is not in the list is also written.
 */
package com.tf.write.ui.dlg.field;

import com.tf.write.field.AbstractField;
import com.tf.write.field.FieldException;
import com.tf.write.field.FieldResult;
import com.tf.write.field.LetterSwitch;
import com.tf.write.ui.dlg.DateFormatPatterns;
import com.tf.write.ui.dlg.DialogTemplates;
import com.tf.write.ui.WriteResources2;
import com.tf.common.i18n.LocaleProvider;
import com.tf.common.i18n.LocaleUtil;
import com.tf.common.util.DialogInfo;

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
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * the create date field panel
 * 
 * @see FieldPanel
 */
public class CreateDateFieldPanel extends FieldPanel implements ListSelectionListener {

    /** the date format list box */
    private JList dateFormatList;

    /** the date format text field */
    private JTextField dateFormatField;

    /**
     * constructor
     * 
     * @param dialogHost
     *            the dialog host
     * @param createDateArg
     *            create date field
     */
    public CreateDateFieldPanel(DialogHost dialogHost, FieldResult createDateArg) {
        // The superclass must be built with the host first, because initPanel finds components
        // through inherited methods.
        super(dialogHost);

        String path = "com/tf/write/ui/dlg/field/template/PanCreateDate.ui";
        // The template must define the ids used in initPanel and initDateList; a missing or
        // differently typed component makes the lookups or casts there fail.
        initPanel(path, WriteResources2.getDialogResource(), createDateArg);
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

        // message text area settings
        JTextArea txtMsg = (JTextArea) getComponentById("IDC_TXT_MSG");
        // These settings make the area act as a wrapping, read-only label: transparent, not
        // editable, not focusable, and wrapping at word boundaries.
        txtMsg.setAutoscrolls(false);
        txtMsg.setOpaque(false);
        txtMsg.setLineWrap(true);
        txtMsg.setEditable(false);
        txtMsg.setFocusable(false);
        txtMsg.setWrapStyleWord(true);
        txtMsg.setText(WriteResources2.getString("IDMS_FI_NO_FIELD_OPTIONS")); //$NON-NLS-1$

        // This must run before setValues, which searches the list model and may write into
        // dateFormatField.
        initDateList();
        setValues(field);
    }

    /**
     * init the date list
     */
    private void initDateList() {
        JScrollPane pane = (JScrollPane) getComponentById("IDC_SCP_DATE_FORMAT");
        dateFormatList = (JList) getComponentById("IDC_LST_DATE_FORMAT");
        // buildArguments takes its output from this text field, not from the list.
        dateFormatField = (JTextField) getComponentById("IDC_TXT_DATE_FORMAT");

        pane.setBorder(DialogTemplates.defaultLineBorder);
        pane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        pane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        dateFormatList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        dateFormatList.setBorder(DialogTemplates.emptyCompoundBorder);
        // The listener is added before the data and before setValues. As a result, the selection
        // that setValues makes also fires valueChanged and fills the text field.
        dateFormatList.addListSelectionListener(this);

        // The current locale's date separator is passed to DateFormatPatterns, so the offered
        // patterns follow that separator.
        int seperator = LocaleUtil.getDateSeparator(LocaleProvider.getCurrent());
        String[] dataArray = DateFormatPatterns.getPatterns(seperator);
        // One Date is shared by every item, so all entries show the same moment, each formatted
        // with its own pattern.
        Date date = new Date();
        Vector data = new Vector(dataArray.length);
        for (int i = 0; i < dataArray.length; i++) {
            // Each item also gets the panel's locales and script type from the superclass, so it
            // can render the date for them.
            data.add(new DateFormatItem(date, dataArray[i], getLocales(), getScriptType()));
        }
        dateFormatList.setListData(data);
    }

    /**
     * set values
     * 
     * @param field
     *            the field
     */
    private void setValues(FieldResult field) {
        if (field != null) {
            AbstractField createDateField = (AbstractField) field;

            try {
                LetterSwitch trailingSwitch;

                // trailing switch
                trailingSwitch = createDateField.getTrailingSwitch();
                if (trailingSwitch != null) {
                    String formatSelected = trailingSwitch.getTarget().toText(false);

                    // test the similarty of the switch with the predefined formats
                    for (int i = 0; i < dateFormatList.getModel().getSize(); i++) {
                        // The match is exact and case-sensitive on the pattern string. The first
                        // equal pattern is selected and scrolled into view.
                        if (((DateFormatItem) dateFormatList.getModel().getElementAt(i)).getPattern().equals(formatSelected)) {
                            // Because this panel listens to the list, this selection calls
                            // valueChanged, which copies the matched pattern into dateFormatField.
                            dateFormatList.setSelectedIndex(i);
                            dateFormatList.ensureIndexIsVisible(i);
                            break;
                        }
                    }

                    // A pattern that matches no predefined entry is written straight into the text
                    // field, so a custom pattern is kept while the list stays unselected.
                    if (dateFormatList.getSelectedIndex() < 0) {
                        dateFormatField.setText(formatSelected);
                    }
                    return;
                }

            } catch (FieldException e) {
                // The exception is only printed. The list stays unselected and the text field
                // keeps its earlier content.
                e.printStackTrace();
            }
        }
    }

    /**
     * @see com.tf.write.ui.dlg.field.FieldPanel#buildArguments()
     */
    public String buildArguments() {
        StringBuffer sb = new StringBuffer();

        // An empty text field adds nothing, so an untouched panel returns an empty string.
        if (dateFormatField.getText().length() > 0) {
            // The result starts with a space, then "\@", then the escaped pattern inside double
            // quotes.
            sb.append(" \\@ \"" + escapeText(dateFormatField.getText()) + "\""); //$NON-NLS-1$ //$NON-NLS-2$
        }

        return sb.toString();
    }

    /**
     * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
     */
    public void valueChanged(ListSelectionEvent event) {
        // getComponentId maps the event source back to its template id, and only the date list
        // updates the text field.
        String id = getComponentId(event.getSource());

        //special case of list
        if (id.equalsIgnoreCase("IDC_LST_DATE_FORMAT")) {
            updateDateField();
        }
    }

    /**
     * update date text field if date list has changed
     */
    private void updateDateField() {
        // When the selection is cleared (index -1), the text field is left as it is, so a typed
        // pattern is not wiped.
        if (dateFormatList.getSelectedIndex() >= 0) {
            dateFormatField.setText(((DateFormatItem) dateFormatList.getSelectedValue()).getPattern());
        }
    }

}
