/*
 * Modal dialog for inserting a form radio button, built from its template. Pressing IDC_EXTENDED
 * also opens the unknown-tag dialog.
 */
package com.tf.write.ui.dlg;

import com.tf.write.WriteHost;
import com.tf.write.ui.WriteResources2;

import java.awt.event.ActionEvent;

/**
 * 양식 라디오 단추 삽입 대화상자
 * 
 */
public class FormRadioButtonDialog extends ResourceDialog implements DialogTemplates {

	/**
	 * 생성자
	 * @param wh WriteHost 객체
	 */
    public FormRadioButtonDialog(WriteHost wh) {
        super(wh, true, "com/tf/write/ui/dlg/template/DlgFormRadiobtn.ui", WriteResources2.getDialogResource());
    }

    public static void showDialog(WriteHost wh) {
        (new FormRadioButtonDialog(wh)).show();
    }

    
    @Override
    public void actionPerformed(ActionEvent e) {
        String command = getComponentId(e.getSource());
        if (command.equals("IDC_EXTENDED")) {
            InsertUnknownTagDialog.show(this, "IDS_DLG_TITLE_TAG_UNKNOWN");
        }
        // Every action, IDC_EXTENDED included, still reaches the superclass handling.
        super.actionPerformed(e);
    }
}
