/*
 * A modal dialog with one checkbox. The constructor shows the current
 * WriteOptions.backgroundPrinting. Only onOk copies the box back, asks the host's controller to
 * save the settings and then closes; any other way of closing leaves the option as it was.
 */
package com.tf.write.ui.dlg;

import com.tf.write.WriteHost;
import com.tf.write.WriteOptions;
import com.tf.write.ui.WriteResources2;

/** The printing preferences (printing in the background) of the program, kept in its settings. */
public class PrintOptionDialog extends ControlDialog {
  public PrintOptionDialog(WriteHost host) {
    super(host, true, "com/tf/write/ui/dlg/template/DlgPrintOption.ui", WriteResources2.getDialogResource());
    setChecked("IDC_CHK_BACKGROUND_PRINTING", WriteOptions.backgroundPrinting);
  }

  public static void showDialog(WriteHost host) {
    new PrintOptionDialog(host).setVisible(true);
  }

  public void onOk() {
    WriteOptions.backgroundPrinting = isChecked("IDC_CHK_BACKGROUND_PRINTING");
    // Without a host or a controller, saving is skipped, but the option still holds the new value
    // for the rest of the session.
    if (getWriteHost() != null && getWriteHost().getController() != null) getWriteHost().getController().saveSettings(getWriteHost());
    closeDialog();
  }
}
