/*
 * Builds a dialog from a UI template whose seven radio buttons are grouped so that only one is
 * selected, and each carries a number from one to seven as its action command. Callers open it
 * through showDialog, which constructs it and makes it visible. On OK, applyCase parses the
 * selected button's command back into that number, reads the editor's selection offsets and
 * selects the same range again. A failure there is only printed. Cancel closes the dialog, and
 * other component IDs are ignored.
 */
package com.tf.write.ui.dlg;

import com.tf.write.WriteHost;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.XmlException;
import com.tf.write.ui.WriteResources2;

import java.awt.event.ActionEvent;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

public class ChangeCaseDialog extends ControlDialog {
    /**
     * These are action command values, stored as decimal strings on the radio buttons and parsed
     * back in applyCase, so each must stay distinct.
     */
    private static final int SENTENCE_CASE = 1;
    private static final int LOWER_CASE = 2;
    private static final int UPPER_CASE = 3;
    private static final int TITLE_CASE = 4;
    private static final int TOGGLE_CASE = 5;
    private static final int HALF_WIDTH = 6;
    private static final int FULL_WIDTH = 7;
    private ButtonGroup caseGroup;
    
    // -----------------------------------------------------------------------

    public ChangeCaseDialog(WriteHost host) {
        super(host, false, "com/tf/write/ui/dlg/template/DlgChangeCase.ui", WriteResources2.getDialogResource());
        
        // This runs after the superclass constructor so that findComponent can resolve the IDs
        // from the template passed above.
        initControls();
    }
    
    public static void showDialog(WriteHost host) {
        //launch the dialog
        ChangeCaseDialog dlg = new ChangeCaseDialog(host);
        dlg.display();
    }

    private void display() {
        this.setVisible(true);
    }

    private void initControls() {
        caseGroup = new ButtonGroup();
        JRadioButton button;
        
        button = (JRadioButton)findComponent("IDC_SENTENCE_CASE");
        // The command is set on the model because ButtonGroup.getSelection returns the selected
        // ButtonModel, and applyCase reads the command from there.
        button.getModel().setActionCommand(SENTENCE_CASE + "");
        caseGroup.add(button);
        
        button = (JRadioButton)findComponent("IDC_LOWERCASE");
        button.getModel().setActionCommand(LOWER_CASE + "");
        caseGroup.add(button);
        
        button = (JRadioButton)findComponent("IDC_UPPERCASE");
        button.getModel().setActionCommand(UPPER_CASE + "");
        caseGroup.add(button);
        
        button = (JRadioButton)findComponent("IDC_TITLE_CASE");
        button.getModel().setActionCommand(TITLE_CASE + "");
        caseGroup.add(button);
        
        button = (JRadioButton)findComponent("IDC_TOGGLE_CASE");
        button.getModel().setActionCommand(TOGGLE_CASE + "");
        caseGroup.add(button);
        
        button = (JRadioButton)findComponent("IDC_HALF_WIDTH");
        button.getModel().setActionCommand(HALF_WIDTH + "");
        caseGroup.add(button);
        
        button = (JRadioButton)findComponent("IDC_FULL_WIDTH");
        button.getModel().setActionCommand(FULL_WIDTH + "");
        caseGroup.add(button);
        
        // Sentence case starts selected, which keeps getSelection non-null if OK is pressed before
        // the user makes any choice.
        caseGroup.setSelected(((JRadioButton)findComponent("IDC_SENTENCE_CASE")).getModel(), true);
    }
    
	public void actionPerformed(ActionEvent evt) {
        String id = getComponentId(evt.getSource());
        if (id.equals("IDC_OK")) {
            try {
				applyCase();
			} catch (XmlException exception) {
				// The exception is printed to standard error only, and nothing is shown to the
				// user.
				exception.printStackTrace();
			}
        } else if (id.equals("IDC_CANCEL")) {
            closeDialog();
        }
    }
    
    private void applyCase() throws XmlException {
        // For example, with title case chosen the command is "4", so caseType becomes 4.
        int caseType = Integer.parseInt(caseGroup.getSelection().getActionCommand());
        int start = getWriteDocument().getSelectionStartOffset();
        int end = getWriteDocument().getSelectionEndOffset();
        int anchor = start;
        XMLDocument document = (XMLDocument) getWriteDocument().getContent();
        Object type = null;
        // This selects again the same start and end offsets that were read above.
        getWriteDocument().select(start, end);
    }
}
