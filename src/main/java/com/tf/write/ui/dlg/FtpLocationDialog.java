/*
 * Opens a dialog laid out by the DlgFtpLocation.ui template with the shared dialog resources,
 * adding no behavior beyond ControlDialog's.
 */
package com.tf.write.ui.dlg;

import com.tf.write.WriteHost;
import com.tf.write.ui.WriteResources2;

/**
 * Ftp location dialog.
 */
public class FtpLocationDialog extends ControlDialog implements ControlListener {

    public FtpLocationDialog(WriteHost host) {
        super(host, true, "com/tf/write/ui/dlg/template/DlgFtpLocation.ui",	WriteResources2.getDialogResource());
    }

	public static void showDialog(WriteHost host) {
        new FtpLocationDialog(host).show();
	}
}
