package com.tf.write.ui.dlg.field;

import com.tf.common.util.DialogInfo;
import com.tf.write.field.AbstractField;
import com.tf.write.field.FieldException;
import com.tf.write.field.FieldResult;
import com.tf.write.field.SwitchField;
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
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This class shows the option components (UI objects) of the
 * NUMPAGES field. These components are a list of numbering formats,
 * a list of numeric formats and a text field that displays the
 * selected numeric format.
 * The user can also type the numeric format directly in the text field.
 * 
 * @see		com.tf.write.ui.dlg.field.FieldPanel
 *
 */
public
class NumPagesFieldPanel
extends FieldPanel
implements ListSelectionListener
{
    //
    // Constants
    //
    private static final String _idcMessage                      = "IDC_TXT_MSG";                 	//NOI18N
    private static final String _idcSeperator                    = "IDC_SEP";                     	//NOI18N   
    private static final String _idcLblProp                      = "IDC_LBL_PROP";                	//NOI18N
    private static final String _idcLblOption                    = "IDC_LBL_OPTION";   
        
    private static final String _idcNumericFormatList            = "IDC_LST_NUMERIC_FORMAT";    	//NOI18N
    private static final String _idcNumericFormatScroll          = "IDC_SCP_NUMERIC_FORMAT";     	//NOI18N
    private static final String _idcNumericFormatText            = "IDC_TXT_NUMERIC_FORMAT";    	//NOI18N
    
    private static final String _idcFormatScroll                 = "IDC_SCP_FORMAT";              	//NOI18N
    private static final String _idcFormatList                   = "IDC_LST_FORMAT";              	//NOI18N
                           

    //
    // Instance Data Members
    //

    /** List of numeric formats. */
    private JList	numericFormatList;
    /** Text field of numeric format. */
    private JTextField	numericFormatText;

    /** List of general formats. */
    private JList	formatList;

    //
    // Constructors
    //

    /**
     * Basic Constructor
     */
    public NumPagesFieldPanel(DialogHost host, FieldResult result) {
        super(host);
        loadTemplate( "com/tf/write/ui/dlg/field/template/PanNumPages.ui", 										//NOI18N
        		WriteResources2.getDialogResource(), result);
    }

    /**
     * Loads an interface template, and initializes the panel.
     */
    public void loadTemplate(String templateName, DialogInfo dialogInfo, FieldResult result)
    {
        // The template must be loaded before any findComponent call below, or every lookup fails.
        super.initPanel(templateName, dialogInfo);

        JSeparator sep = (JSeparator)findComponent(_idcSeperator);
        sep.setOrientation(JSeparator.VERTICAL);
        findComponent(_idcLblProp).setForeground(Color.blue);
        findComponent(_idcLblOption).setForeground(Color.blue);

        JTextArea msg = (JTextArea)findComponent(_idcMessage);
        msg.setAutoscrolls(false);
        msg.setOpaque(false);
        msg.setLineWrap(true);
        msg.setEditable(false);
        msg.setFocusable(false);
        msg.setWrapStyleWord(true);
        msg.setText(WriteResources2.getString("IDMS_FI_NO_FIELD_OPTIONS"));

        // init list "Formats" in the form
        initFormats();
        // init list "Numeric Format" in the form
        initNumericFormats();
        // Apply the field value into this dialogs
        applyFieldValue(result);
    }  // loadTemplate( String, DialogInfo, FieldResult):void


    /**
     * Create numeric format list and text field.
     */
    private void initNumericFormats() {
        JScrollPane scp = (JScrollPane)findComponent(_idcNumericFormatScroll);
        numericFormatList = (JList)findComponent(_idcNumericFormatList);
        numericFormatText = (JTextField)findComponent(_idcNumericFormatText);
        
        scp.setBorder(DialogTemplates.defaultLineBorder);
        scp.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        scp.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        
        numericFormatList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        numericFormatList.setBorder(DialogTemplates.emptyCompoundBorder);
        // Registering after setListData keeps filling the list from raising a selection event.
        numericFormatList.setListData(WriteResources2.getStrings("IDMS_FI_DEFAULT_NUMERIC_FORMATS"));
        numericFormatList.addListSelectionListener(this);
    }  // initNumericFormats():void

    /**
     * Create format list.
     */
    private void initFormats() {
        JScrollPane scp = (JScrollPane)findComponent(_idcFormatScroll);
        formatList = (JList)findComponent(_idcFormatList);

        scp.setBorder(DialogTemplates.defaultLineBorder);
        scp.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        scp.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        formatList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        formatList.setBorder(DialogTemplates.emptyCompoundBorder);
        formatList.setListData( NumberingFormats.getAlternateFormats());
    }  // initFormats():void

    /**
     * Apply a saved custom settings values into this UI.
     */
    private void applyFieldValue( FieldResult result) {
        if (result != null) {
            AbstractField field = (AbstractField)result;
            try {
                // Extract values from the field entry
                SwitchField object = null;
                if ((object = field.getGeneralSwitch()) != null) {
                    String numberingTypeName = object.getTarget().getText(false);
	                // Each list entry is cast to NumberingType, so the format list must hold only
	                // NumberingType values.
	                for (int i = 0; i < formatList.getModel().getSize(); ++i) {
	                    NumberingType type = (NumberingType)formatList.getModel().getElementAt(i);
	    
	                    // The switch target is matched against each format name ignoring case; the
	                    // first match is selected and scrolled into view.
	                    if (type.getName().equalsIgnoreCase(numberingTypeName)) {
	                        formatList.setSelectedValue(type, true);
	                        break;
	                    }  // if
	                }  // for
                }
                // Update the numeric format text
                String string = null;
                if ((object = field.getLeadingSwitch()) != null) {
                    string = object.getTarget().getText(false);
                    numericFormatText.setText(string);
                }
            }
            catch (FieldException ex) {
                // A field that cannot be read is only logged; the panel then falls back to the
                // default selection below.
                ex.printStackTrace();
            }
        }  // if
        // Update from defaults
        if (formatList.getSelectedIndex() < 0)
            formatList.setSelectedIndex(0);
    }  // applyFieldValue( FieldResult):void

    // ListSelectionListener methods
    /**
     * Invoked when the list selection changes.
     *
     * @see javax.swing.event.ListSelectionEvent
     * @see javax.swing.event.EventListenerList
     */
    public void valueChanged(ListSelectionEvent e) {
        String event = getComponentId(e.getSource());
        // Handle changes in number format selection
        if (event.equalsIgnoreCase(_idcNumericFormatList))
            applyNumericSelection();
    }  // valueChanged( ListSelectionEvent):void
    
    /**
     * Returns the options.
     *
     * */
    public String buildArguments()
    {
        StringBuffer buffer = new StringBuffer();

        if (numericFormatText.getText().length() > 0) {
            // The numeric format is written as a quoted \# switch after escapeText, so quotes or
            // backslashes typed by the user do not end the argument early.
            buffer.append(" \\# \"" + escapeText(numericFormatText.getText()) + "\"");  //NOI18N
        }
        
        // Index 0 is the default entry and adds no \* switch; an empty result means the field
        // takes no options.
        if (formatList.getSelectedIndex() > 0) {
            buffer.append(" \\* " + ((NumberingType)(formatList.getSelectedValue())).getName() );  //NOI18N
        }
        return buffer.toString();
    }  // buildArguments():String

    
    /**
     * Apply the numeric format list selection.
     */
    private void applyNumericSelection() {
        // Copy the selected numeric format into the text field
        if (numericFormatList.getSelectedIndex() >= 0)
            numericFormatText.setText((String)numericFormatList.getSelectedValue());
    }  // applyNumericSelection():void
}  // class NumPagesFieldPanel
