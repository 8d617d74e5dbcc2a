package com.tf.write.ui.dlg.field;

import com.tf.common.util.DialogInfo;
import com.tf.write.field.FieldResult;
import com.tf.write.ui.WriteResources2;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * A panel for insert / change Formula field.
 */
public class FormulaPanel extends FieldPanel implements ActionListener {

    /**
     * CTOR
     * 
     * @param dialog
     * @param currentField
     */
    public FormulaPanel(DialogHost dialog, FieldResult currentField) {
        // The current field is ignored here; a formula is edited in its own dialog, so this panel
        // only offers a way to open it.
        super(dialog);
        initPanel(
            "com/tf/write/ui/dlg/field/template/PanFormula.ui", WriteResources2.getDialogResource());
    }

    public void initPanel(String templateName, DialogInfo dlgInfo) {
        super.initPanel(templateName, dlgInfo);
        JComponent lblProp = getComponent("IDC_FORMULA_LBL_PROP");
        lblProp.setForeground(Color.BLUE);
        // Clicks on the properties button are routed to actionPerformed, which matches them by
        // component id.
        JButton btnProp = (JButton) getComponent("IDC_FORMULA_BTN_PROP");
        btnProp.addActionListener(this);
    }

    public void actionPerformed(ActionEvent evt) {
        Object src = evt.getSource();
        String id = getComponentId(src);
        // The id comes from the template, so this string must stay equal to the one looked up in
        // initPanel.
        if (id.equals("IDC_FORMULA_BTN_PROP")) {
            // hide current dialog, show new dialog
            hidePanel();
        }
    }

    /**
     * hide dialogContainer and show FormulaDialog
     */
    private void hidePanel() {
        // The host dialog is hidden before the formula dialog opens, so both are never shown at
        // once.
        dialog.setVisible(false);
        FormulaDialog.showDialog(dialog.getWriteHost());
    }

    /**
     * It should be overrided to build the argument of the field.
     ** 
     ** @return arguments for the field.
     */
    public String buildArguments() {
        // Always empty, because the formula is built in the separate dialog, not from this panel.
        return "";
    }
}
