package com.tf.write.ui.dlg;

import com.tf.write.WriteHost;
import com.tf.write.ui.WriteResources2;

import java.awt.event.ActionEvent;

import javax.swing.JComboBox;

/**
 * <p>
 * The FormDialog class is a dialog to set properties of form elements.
 * </p>
 */
public class FormDialog extends ControlDialog implements ControlListener {

    /**
     * <p>
     * Constructs a new <code>FormDialog</code>.
     * </p>
     * 
     * @param host  the <code>WriteHost</code>
     */
    public FormDialog(WriteHost host) {
        super(host, true, "com/tf/write/ui/dlg/template/DlgForm.ui", WriteResources2.getResources());
        populateControls();
    }

    /**
     * <p>
     * Show the form dialog.
     * </p>
     * 
     * @param host  the write host
     */
    public static void showDialog(WriteHost host) {
        new FormDialog(host).show();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        String id = getComponentId(event.getSource());

        // The tag dialogs open first; the base handler still runs afterwards for every button.
        if (id.equals("IDC_FORM_HIDDEN")) {
            InsertUnknownTagDialog.show(this, "IDS_DLG_TITLE_FORM_HIDDEN");
        }
        else if (id.equals("IDC_EXTENDED")) {
            InsertUnknownTagDialog.show(this, "IDS_DLG_TITLE_TAG_UNKNOWN");
        }

        super.actionPerformed(event);
    }

    /**
     * Populates components.
     */
    private void populateControls() {
        JComboBox combo = (JComboBox) findComponent("IDC_TARGET_FRAME");
        // Target frame choices are shared with the hyperlink dialog, so both lists stay identical.
        for (int i = 0; i < HyperlinkDialog.TARGET_FRAMES.length; i++) {
            combo.addItem(HyperlinkDialog.TARGET_FRAMES[i]);
        }
        combo = (JComboBox) findComponent("IDC_FORM_METHOD");
        // GET comes first and POST second; any code reading this combo's index relies on that
        // order.
        combo.addItem(WriteResources2.getString("IDS_FORM_METHOD_GET"));
        combo.addItem(WriteResources2.getString("IDS_FORM_METHOD_POST"));
    }
}
