package com.tf.write.ui.dlg.field;

import com.tf.common.util.DialogInfo;
import com.tf.write.field.FieldResult;
import com.tf.write.ui.WriteResources2;
import com.tf.write.ui.dlg.HyperlinkDialog2;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * A panel for insert / change Hyperlink field.
 */
public class HyperlinkPanel extends FieldPanel implements ActionListener {

    /**
     * CTOR
     * 
     * @param dialog
     * @param currentField
     */
    public HyperlinkPanel(DialogHost dialog, FieldResult currentField) {
        // The current field is not read; hyperlinks are edited in HyperlinkDialog2 instead.
        super(dialog);
        initPanel("com/tf/write/ui/dlg/field/template/PanHyperlink.ui", WriteResources2.getDialogResource());
    }

    public void initPanel(String templateName, DialogInfo dlgInfo) {
        super.initPanel(templateName, dlgInfo);
        JComponent lblProp = getComponent("IDC_HYPERLINK_LBL_PROP");
        lblProp.setForeground(Color.BLUE);
        // Registering this panel as listener is what makes the properties button open the separate
        // dialog.
        JButton btnProp = (JButton) getComponent("IDC_HYPERLINK_BTN_PROP");
        btnProp.addActionListener(this);
    }

    public void actionPerformed(ActionEvent evt) {
        Object src = evt.getSource();
        String id = getComponentId(src);
        // Must match the id used in initPanel; any other source is ignored.
        if (id.equals("IDC_HYPERLINK_BTN_PROP")) {
            // hide current dialog, show new dialog
            hidePanel();
        }
    }

    /**
     * hide dialogContainer and show HyperlinkDialog2
     */
    private void hidePanel() {
        // The host is hidden first, then HyperlinkDialog2 opens with the same owner.
        dialog.setVisible(false);
        HyperlinkDialog2.show(dialog.getWriteHost());
    }

    /**
     * It should be overrided to build the argument of the field.
     ** 
     ** @return arguments for the field.
     */
    public String buildArguments() {
        // Always empty, because the hyperlink is built in HyperlinkDialog2.
        return "";
    }
}
