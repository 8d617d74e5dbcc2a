/*
 * Modal prompt for a new caption label. showDialog blocks until the dialog closes and returns the
 * label, or null if it was cancelled or closed. OK rejects empty text or text containing a
 * backslash with a message and keeps the dialog open. Otherwise it stores the label, tells the
 * parent InsertCaptionDialog to update its cancel label and closes.
 */
package com.tf.write.ui.dlg;

import com.tf.write.ui.WriteResources2;
import com.tf.write.util.MessageDialogs;

import java.awt.Dialog;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class NewCaptionLabelDialog extends ResourceDialog {
    
    private static final int MAX_LABEL_LENGTH = 40;
    
    private JTextField labelField = null;
    private String label = null;
    

    public NewCaptionLabelDialog(Dialog dialog) {
        super(dialog, true, "com/tf/write/ui/dlg/template/DlgNewCaptionLabel.ui",
              WriteResources2.getDialogResource());
        initComponents();
    }

    public static String showDialog(Dialog parent) {
        NewCaptionLabelDialog dlg = new NewCaptionLabelDialog(parent);
        dlg.display();
        // Reached only after the modal dialog closes. The label stays null unless acceptLabel
        // succeeded.
        return dlg.label;
    }

    private void display() {
        setVisible(true);
    }

    private void initComponents() {

        labelField = (JTextField)findComponent("IDC_TXT_LABEL");
        labelField.setBorder(DialogTemplates.defaultLineBorder);
        // Replaces the field's document with a LimitedLengthDocument tied to this dialog.
        labelField.setDocument(new LimitedLengthDocument(this));
        // Pressing Enter triggers the OK button.
        getRootPane().setDefaultButton((JButton)findComponent("IDC_BTN_OK"));

    }
    
	public void actionPerformed(ActionEvent e) {
        
        String id = getComponentId(e.getSource());
        if (id.equals("IDC_BTN_OK")) {
            acceptLabel();
        }
        else if (id.equals("IDC_BTN_CANCEL")) {
            cancel();
        }
        
    }

    private void acceptLabel() {

        String s = labelField.getText();
        // For example, "Fig\1" and "" are rejected, while "Fig" is accepted.
        if (s.length() == 0 || s.indexOf("\\") >= 0) {
            MessageDialogs.showMessage(this, "IDMS_CT_INVALID_LABEL",
                                       JOptionPane.INFORMATION_MESSAGE);
        }
        else {
            label = s;
            ((InsertCaptionDialog)getParent()).updateCancelLabel(true);
            closeDialog();
        }
        
    }

    private void cancel() {
        closeDialog();
    }
    
}
