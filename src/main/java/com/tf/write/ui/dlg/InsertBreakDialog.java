/*
 * Builds a modal break dialog from its UI template with page break preselected, disabling the four
 * section options when a break already sits at the selection. On OK it takes the editor kit,
 * closes, then runs the named kit action for a plain break, or one InsertSectionBreakAction2 for
 * each checked section option.
 */
package com.tf.write.ui.dlg;

import com.tf.write.WriteHost;
import com.tf.write.text.xml.InsertSectionBreakAction2;
import com.tf.write.text.xml.XMLEditorKit;
import com.tf.write.ui.WriteResources2;

import java.awt.event.ActionEvent;


/**
 * Insert > Break: a page, column or text wrapping break, or a section break (next page,
 * continuous, even page, odd page) at the caret.
 */
public class InsertBreakDialog extends ControlDialog {
  /**
   * Order matters: an option's position here is the value onOk passes to setColumnCount.
   */
  private static final String[] SECTION_IDS = { "IDC_SECTION_NEXT_PAGE", "IDC_SECTION_CONTINUOUS",
      "IDC_SECTION_EVEN_PAGE", "IDC_SECTION_ODD_PAGE" };

  /** With breakAtSelection (a break already at an end of the selection) no section break is offered. */
  public InsertBreakDialog(WriteHost host, boolean breakAtSelection) {
    super(host, true, "com/tf/write/ui/dlg/template/DlgInsertBreak.ui", WriteResources2.getDialogResource());
    setChecked("IDC_PAGE_BREAK", true);
    for (String id : SECTION_IDS) setEnabled(id, !breakAtSelection);
  }

  public static void showDialog(WriteHost host, boolean breakAtSelection) {
    new InsertBreakDialog(host, breakAtSelection).setVisible(true);
  }

  public void onOk() {
    ActionEvent e = new ActionEvent(getWriteDocument(), ActionEvent.ACTION_PERFORMED, "InsertBreak");
    XMLEditorKit kit = (XMLEditorKit) getWriteDocument().getKit();
    // The event and kit are taken from the document before closeDialog, and the break is inserted
    // only after the dialog is closed.
    closeDialog();
    if (isChecked("IDC_PAGE_BREAK")) kit.getAction("PageBreak").actionPerformed(e);
    else if (isChecked("IDC_COLUMN_BREAK")) kit.getAction("ColumnBreak").actionPerformed(e);
    else if (isChecked("IDC_TEXT_WRAP_BREAK")) kit.getAction("SoftLineBreak").actionPerformed(e);
    else {
      for (int i = 0; i < SECTION_IDS.length; i++) {
        if (!isChecked(SECTION_IDS[i])) continue;
        InsertSectionBreakAction2 action = new InsertSectionBreakAction2();
        action.setColumnCount(i);
        action.actionPerformed(e);
      }
    }
  }
}
