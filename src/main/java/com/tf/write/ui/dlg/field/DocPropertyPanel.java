package com.tf.write.ui.dlg.field;

import com.tf.common.util.DialogInfo;
import com.tf.write.field.AbstractField;
import com.tf.write.field.DocumentProperties;
import com.tf.write.field.FieldException;
import com.tf.write.field.FieldResult;
import com.tf.write.ui.WriteResources2;
import com.tf.write.ui.dlg.ControlListener;

import java.awt.Color;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

/**
 * Panel that picks one document property by name; the name becomes the field's first argument.
 */
public class DocPropertyPanel extends FieldPanel implements DocumentProperties {
    /**
     * These names are written into the field as-is and compared exactly when an existing field
     * loads, so spelling and case matter.
     */
    private static final Object[] propertyNames = {"Author", "Bytes", "Category", "Characters",
            "CharactersWithSpaces", "Comments", "Company", "CreateTime", "HyperlinkBase", "Keywords", "LastPrinted",
            "LastSavedBy", "LastSavedTime", "Lines", "Manager", "NameofApplication", "ODMADocId", "Pages",
            "Paragraphs", "RevisionNumber", "Security", "Subject", "Template", "Title", "TotalEditingTime", "Words"};

    private JList propertyList;

    /**
     * Creates the panel.
     *
     * @param host   Parent dialog.
     * @param result the field to edit, or null.
     */
    public DocPropertyPanel(final DialogHost host, final FieldResult result) {
        super(host);
        initControls("com/tf/write/ui/dlg/field/template/PanDocProperty.ui", WriteResources2.getDialogResource(), result);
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
        textArea.setAutoscrolls(false);
        textArea.setOpaque(false);
        textArea.setLineWrap(true);
        textArea.setEditable(false);
        textArea.setFocusable(false);
        textArea.setWrapStyleWord(true);

        textArea.setText(WriteResources2.getString("IDMS_FI_NO_FIELD_OPTIONS"));

        populateProperties();
        loadFieldValue(field);
    }

    /**
     * Populates the property list.
     */
    private void populateProperties() {
        final JScrollPane jsp = (JScrollPane) getControl("IDC_SCP_PROP");

        propertyList = (JList) getControl("IDC_LST_PROP");

        jsp.setBorder(ControlListener.defaultLineBorder);
        jsp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jsp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        propertyList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        propertyList.setBorder(ControlListener.emptyCompoundBorder);

        // Must run before loadFieldValue, which selects by value from this list.
        propertyList.setListData(propertyNames);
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
                // Only the first item is read; it is the property name.
                List items = abstractField.getItems();
                if (items.size() > 0) {
                    final FieldResult item = abstractField.getItems().get(0);
                    final String property = item.evaluate(false);
                    // An unknown name leaves nothing selected, which the fallback below handles.
                    propertyList.setSelectedValue(property, true);
                }
            } catch (FieldException fe) {
                fe.printStackTrace();
            }
        }

        // Always ends with a selection, whether field is null, unmatched or failed, so
        // buildArguments always emits a property.
        if (propertyList.getSelectedIndex() < 0) {
            propertyList.setSelectedIndex(0);
        }
    }

    /**
     * Returns a field argument string based on the contents of the dialog items.
     *
     * @return String holding field argument data.
     */
    public String buildArguments() {
        final StringBuffer arguments = new StringBuffer();

        if (propertyList.getSelectedIndex() >= 0) {
            // The trailing space separates the name from any text a caller appends after it.
            arguments.append((String) propertyList.getSelectedValue() + " ");
        }

        return arguments.toString();
    }
}
