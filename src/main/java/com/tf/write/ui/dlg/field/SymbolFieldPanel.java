/*
 * Builds an options panel with one text item, six check boxes tied to the switch letters a, f, h,
 * j, s and u, and two text fields for the values that follow f and s. initPanel styles the
 * template, caches every component, registers this panel on the f and s boxes, and then calls
 * setValues. setValues sets each box from whether the field's specific switches contain its
 * letter. buildArguments writes the item and each checked switch in a fixed order. Checking f or s
 * moves focus to the matching text field.
 */
package com.tf.write.ui.dlg.field;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JSeparator;
import javax.swing.JTextField;

import com.tf.write.field.AbstractField;
import com.tf.write.field.FieldException;
import com.tf.write.field.FieldResult;
import com.tf.write.ui.WriteResources2;
import com.tf.common.util.DialogInfo;

/**
 * the symbol field panel
 * 
 * @see FieldPanel
 */
public class SymbolFieldPanel extends FieldPanel implements ActionListener {
    /** text field for symbol character editing */
    private JTextField chineseNumberField;

    /** select the ansi select button */
    private JCheckBox ansiBox;

    /** select the font check box */
    private JCheckBox fontBox;

    /** text field for font editing */
    private JTextField fontNameField;

    /** select the line spacing check box */
    private JCheckBox lineSpacingBox;

    /** select the ks check box */
    private JCheckBox ksBox;

    /** select the font size check box */
    private JCheckBox sizeBox;

    /** text field for point size editing */
    private JTextField fontSizeField;

    /** select the unicode check box */
    private JCheckBox unicodeBox;

    /**
     * constructor
     * 
     * @param dialogHost
     *            the dialog host
     * @param symbolArg
     *            symbol field
     */
    public SymbolFieldPanel(DialogHost dialogHost, FieldResult symbolArg) {
        // The superclass is built with the host first, because initPanel uses inherited lookups.
        super(dialogHost);

        String path = "com/tf/write/ui/dlg/field/template/PanSymbol.ui";
        // Every id cast in initPanel must exist in this template with the matching component type.
        initPanel(path, WriteResources2.getDialogResource(), symbolArg);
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

        // Each box maps to one letter in both setValues and buildArguments: ansiBox a, fontBox f,
        // lineSpacingBox h, ksBox j, sizeBox s, unicodeBox u.
        ansiBox = (JCheckBox) getComponentById("IDC_CHK_ANSI");
        fontBox = (JCheckBox) getComponentById("IDC_CHK_FONT");
        lineSpacingBox = (JCheckBox) getComponentById("IDC_CHK_LINESPACING");
        ksBox = (JCheckBox) getComponentById("IDC_CHK_KS");
        sizeBox = (JCheckBox) getComponentById("IDC_CHK_SIZE");
        unicodeBox = (JCheckBox) getComponentById("IDC_CHK_UNICODE");

        // character number field
        chineseNumberField = (JTextField) getComponentById("IDC_TXT_CHNUM");
        // These two text fields hold the values written after the f and s switches.
        fontNameField = (JTextField) getComponentById("IDC_TXT_FONT");
        fontSizeField = (JTextField) getComponentById("IDC_TXT_SIZE");

        // Only the font and size boxes get a listener, because only they have a companion text
        // field to focus.
        fontBox.addActionListener(this);
        sizeBox.addActionListener(this);

        // setValues runs after the listeners are added. AbstractButton.setSelected fires no action
        // events, so restoring the boxes does not move focus.
        setValues(field);
    }

    /**
     * set values
     * 
     * @param field
     *            the field to get values
     */
    private void setValues(FieldResult field) {
        // A null field leaves every box and text field in its template state.
        if (field != null) {
            AbstractField symbolField = (AbstractField) field;
            try {
                FieldResult fieldResult;

                // number
                if (symbolField.getItems().size() > 0) {
                    // Only the first item is shown, as toText(false); any further items are
                    // ignored.
                    String fileString = symbolField.getItems().get(0).toText(false);
                    chineseNumberField.setText(fileString);
                }

                // ANSI
                if (symbolField.getSpecificSwitches().isSwitchChar('a')) {
                    ansiBox.setSelected(true);
                } else {
                    ansiBox.setSelected(false);
                }

                // font
                if (symbolField.getSpecificSwitches().isSwitchChar('f')) {
                    fontBox.setSelected(true);
                    // The f switch's mode holds the font text. A null mode leaves the name field
                    // unchanged even though the box is checked.
                    fieldResult = symbolField.getSpecificSwitches().getSwitch('f').getMode();
                    if (fieldResult != null) {
                        fontNameField.setText(fieldResult.toText(false));
                    }
                } else {
                    fontBox.setSelected(false);
                }

                // line spacing
                if (symbolField.getSpecificSwitches().isSwitchChar('h')) {
                    lineSpacingBox.setSelected(true);
                } else {
                    lineSpacingBox.setSelected(false);
                }

                // ks
                if (symbolField.getSpecificSwitches().isSwitchChar('j')) {
                    ksBox.setSelected(true);
                } else {
                    ksBox.setSelected(false);
                }

                // size
                if (symbolField.getSpecificSwitches().isSwitchChar('s')) {
                    sizeBox.setSelected(true);
                    // The s switch's mode is handled the same way: a null mode leaves the size
                    // field as it was.
                    fieldResult = symbolField.getSpecificSwitches().getSwitch('s').getMode();
                    if (fieldResult != null) {
                        fontSizeField.setText(fieldResult.toText(false));
                    }
                } else {
                    sizeBox.setSelected(false);
                }

                // unicode
                if (symbolField.getSpecificSwitches().isSwitchChar('u')) {
                    unicodeBox.setSelected(true);
                } else {
                    unicodeBox.setSelected(false);
                }
            } catch (FieldException e) {
                // A FieldException stops processing at the failing lookup. Boxes not yet reached
                // keep their previous state, and the error is only printed.
                e.printStackTrace();
            }
        }
    }

    /**
     * @see com.tf.write.ui.dlg.field.FieldPanel#buildArguments()
     */
    public String buildArguments() {
        StringBuffer sb = new StringBuffer();

        // The item comes first, written as a space followed by the escaped text in double quotes.
        if (chineseNumberField.getText().length() > 0) {
            sb.append(" \"" + escapeText(chineseNumberField.getText()) + "\""); //$NON-NLS-1$ //$NON-NLS-2$
        }

        if (ansiBox.isSelected()) {
            sb.append(" \\a"); //$NON-NLS-1$
        }

        // A checked font box with an empty name writes nothing, so the f switch is never written
        // without a value.
        if (fontBox.isSelected() && fontNameField.getText().length() > 0) {
            sb.append(" \\f"); //$NON-NLS-1$ 
            if (fontNameField.getText().length() > 0) {
                sb.append(" \"" + escapeText(fontNameField.getText()) + "\""); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }

        // The h and j switches take no value, so a checked box writes just the letter switch.
        if (lineSpacingBox.isSelected()) {
            sb.append(" \\h"); //$NON-NLS-1$
        }

        if (ksBox.isSelected()) {
            sb.append(" \\j"); //$NON-NLS-1$
        }

        // The size box follows the font rule: it needs both the check mark and non-empty text.
        if (sizeBox.isSelected() && fontSizeField.getText().length() > 0) {
            sb.append(" \\s");
            if (fontSizeField.getText().length() > 0) {
                sb.append(" \"" + escapeText(fontSizeField.getText()) + "\""); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }

        if (unicodeBox.isSelected()) {
            sb.append(" \\u");
        }

        // Every piece begins with a space, so a non-empty result starts with one; with a blank
        // item and no checked boxes the result is empty.
        return sb.toString();
    }

    /**
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent event) {
        // The event source is mapped back to its template id to tell the two boxes apart.
        String id = getComponentId(event.getSource());
        System.err.println(id);
        // Focus moves on every click, including unchecking, because the selected state is not
        // tested here.
        if (id.equals("IDC_CHK_FONT")) {
            fontNameField.requestFocus();
        } else if (id.equals("IDC_CHK_SIZE")) {
            fontSizeField.requestFocus();
        }
    }
}
