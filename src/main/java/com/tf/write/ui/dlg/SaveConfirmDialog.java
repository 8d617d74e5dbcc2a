/*
 * Confirmation dialog built from a UI template that shows a message naming a document, plus a
 * replace or save radio choice. OK with replace runs the save-as worker directly, and OK with save
 * opens the worker's own dialog. Cancel, and every OK, close this dialog. A merge option present
 * in the template is hidden.
 */
package com.tf.write.ui.dlg;

import com.tf.common.manager.ResourceManager;
import com.tf.write.WriteHost;
import com.tf.write.action.SaveAsWorkerInterface;
import com.tf.write.ui.WriteResources2;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JTextArea;

public class SaveConfirmDialog extends ResourceDialog {

    private SaveAsWorkerInterface saveAsWorker;

    public SaveConfirmDialog(WriteHost writeHost, String docName, SaveAsWorkerInterface saveAsWorker) {
        super(writeHost, true, "com/tf/write/ui/dlg/template/DlgSaveConfirm.ui", WriteResources2.getDialogResource());
        this.saveAsWorker = saveAsWorker;
        initDialog(docName);
    }

    public static void show(WriteHost writeHost, String docName, SaveAsWorkerInterface saveAsWorker) {
        (new SaveConfirmDialog(writeHost, docName, saveAsWorker)).display();
    }

    private void display() {
        setVisible(true);
    }

    /**
     * Title, message and buttons are all set in the constructor, before show makes the dialog
     * visible.
     */
    private void initDialog(String docName) {
        setTitle(ResourceManager.getString("@@TFWRITE@@"));
        setMessage(docName);
        setupButtons();
    }

    private void setMessage(String docName) {
        JTextArea msg = (JTextArea) findComponent("IDC_MSG");
        msg.setBorder(DialogTemplates.emptyCompoundBorder);
        msg.setOpaque(false);
        msg.setEditable(false);
        msg.setFocusable(false);
        msg.setLineWrap(true);
        // Every "@@FILE@@" is replaced with the document name. The name is inserted literally,
        // so '$' or '\' in it are kept as they are.
        msg.setText(WriteResources2.getString("IDMS_SO_CONFIRM_MSG").replace("@@FILE@@", docName));
    }

    /**
     * Grouping makes the two radio buttons mutually exclusive, and replace starts selected, so
     * pressing OK without changing anything runs the worker directly.
     */
    private void setupButtons() {
        ButtonGroup group = new ButtonGroup();
        group.add((AbstractButton) findComponent("IDC_REPLACE"));
        group.add((AbstractButton) findComponent("IDC_SAVE"));
        group.setSelected(((AbstractButton) findComponent("IDC_REPLACE")).getModel(), true);

        // the merge option is hidden.
        ((Component) findComponent("IDC_MERGE")).setVisible(false);
    }

    public void actionPerformed(ActionEvent event) {
        String id = getComponentId(event.getSource());

        if (id.equals("IDC_OK")) {
            runChosenSave();
        } else if (id.equals("IDC_CANCEL")) {
            closeDialog();
        }
    }

    /**
     * The dialog closes whichever branch ran, after the worker or its dialog has been started.
     */
    private void runChosenSave() {
        if (isChecked("IDC_REPLACE")) {
            saveAsWorker.execute();
        } else if (isChecked("IDC_SAVE")) {
            saveAsWorker.getDialog().setVisible(true);
        }

        closeDialog();
    }
}
