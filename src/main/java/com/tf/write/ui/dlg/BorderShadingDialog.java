/*
 * Edits the four border spacing values of an OutlineAndShadeDialog in a modal child dialog. The
 * constructor casts its parent to OutlineAndShadeDialog, so it must be one, and then loads the
 * host's spacing array into four point spin controls. onOk reads the spins back, truncates them to
 * whole numbers and, if all lie in 0 to 31, writes them to the host and closes; otherwise it shows
 * a range message and stays open.
 */
package com.tf.write.ui.dlg;

import com.tf.common.control.TFSpinControl;
import com.tf.write.ui.WriteResources2;
import com.tf.write.util.MessageDialogs;

import java.awt.Dialog;

public class BorderShadingDialog extends ControlDialog {

    int[] values;

    OutlineAndShadeDialog host;

    public BorderShadingDialog(Dialog hostCtrl) {
        super(hostCtrl, true, "com/tf/write/ui/dlg/template/DlgBorderNShadingOption.ui",
                WriteResources2.getDialogResource());

        host = (OutlineAndShadeDialog) hostCtrl;

        initialized = load();

    }

    public static void show(Dialog hostCtrl) {
        BorderShadingDialog dialog = new BorderShadingDialog(hostCtrl);
        dialog.setVisible(true);
    }

    public boolean load() {
        populateSpins();
        return true;
    }

    private void populateSpins() {
        // The host array is ordered top, left, bottom, right: index 0 feeds the top spin, 1 the
        // left, 2 the bottom and 3 the right.
        int[] bOpts = host.getBorderSpacing();
        initSpin("IDC_LEFT_SPIN");
        initSpin("IDC_RIGHT_SPIN");
        initSpin("IDC_TOP_SPIN");
        initSpin("IDC_BTM_SPIN");
        setSpinValueInt("IDC_LEFT_SPIN", bOpts[1]);
        setSpinValueInt("IDC_RIGHT_SPIN", bOpts[3]);
        setSpinValueInt("IDC_BTM_SPIN", bOpts[2]);
        setSpinValueInt("IDC_TOP_SPIN", bOpts[0]);
        resetSpin("IDC_LEFT_SPIN");
        resetSpin("IDC_RIGHT_SPIN");
        resetSpin("IDC_TOP_SPIN");
        resetSpin("IDC_BTM_SPIN");
    }

    public void initSpin(String id) {
        TFSpinControl spin = (TFSpinControl) findComponent(id);
        String[] unitList = { "pt" };
        spin.setShowUnit(true);
        spin.setUnitList(unitList);
        spin.setUnitIndex(0);
    }

    public void onOk() {
        int[] bOpts = new int[4];
        // Values are truncated, not rounded: 31.9 becomes 31 and is accepted, while 32 is
        // rejected.
        bOpts[1] = (int) getSpinDouble("IDC_LEFT_SPIN");
        bOpts[3] = (int) getSpinDouble("IDC_RIGHT_SPIN");
        bOpts[0] = (int) getSpinDouble("IDC_TOP_SPIN");
        bOpts[2] = (int) getSpinDouble("IDC_BTM_SPIN");
        for (int i = 0; i < bOpts.length; i++) {
            if (bOpts[i] < 0 || bOpts[i] > 31) {
                // The first out-of-range value shows the message and returns, leaving the host
                // unchanged and the dialog open.
                MessageDialogs.showMessage(this, "IDMS_OUTLIMITED_RANGE",
                        0);
                return;
            }
        }
        host.setBorderSpacing(bOpts);
        closeDialog();
    }
}
