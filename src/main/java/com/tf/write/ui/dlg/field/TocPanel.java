package com.tf.write.ui.dlg.field;

import com.tf.common.util.DialogInfo;
import com.tf.write.field.FieldResult;
import com.tf.write.ui.WriteResources2;
import com.tf.write.ui.dlg.TableOfContentsDialog;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * Panel with no field options; its button hands over to the table of contents dialog.
 */
public class TocPanel extends FieldPanel implements ActionListener {
    /**
     * Creates the panel.
     *
     * @param host   Parent dialog.
     * @param result the field to edit, or null.
     */
    public TocPanel(final DialogHost host, final FieldResult result) {
        super(host);
        // Calls the overridden initPanel below, which adds label colouring and the button
        // listener.
        initPanel("com/tf/write/ui/dlg/field/template/PanTOC.ui", WriteResources2.getDialogResource());

    }

    /**
     * Initializes the panel.
     *
     * @param xmlResource the name of the XML file holding the components for this panel.
     * @param inf         the dialog information.
     */
    public void initPanel(final String xmlResource, final DialogInfo inf) {
        super.initPanel(xmlResource, inf);

        // Highlight the label and listen to the table of contents button.
        getControl("IDC_FORMULA_LBL_PROP").setForeground(Color.BLUE);
        ((JButton) getControl("IDC_TOC_BTN_TOC")).addActionListener(this);
    }

    /**
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(final ActionEvent ae) {
        // Name check keeps other action sources from opening the dialog.
        if (getControlName(ae.getSource()).equals("IDC_TOC_BTN_TOC")) {
            openTableOfContents();
        }
    }

    /**
     * Hides the field dialog and opens the table of contents dialog.
     */
    private void openTableOfContents() {
        // Hide this
        dialog.setVisible(false);
        // The field dialog is hidden first so the two dialogs do not show at once. It is only
        // hidden, not disposed.
        TableOfContentsDialog.showDialog(dialog.getWriteHost());
    }

    /**
     * @see com.tf.write.ui.dlg.field.FieldPanel#buildArguments()
     */
    public String buildArguments() {
        // Empty because this panel builds no field arguments.
        return "";
    }
}
