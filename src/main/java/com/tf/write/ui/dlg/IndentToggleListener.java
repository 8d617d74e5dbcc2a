/*
 * Enables table dialog controls based on the wrap group choice: wrap style 0 disables them all
 * except the left-indent spin, which stays on only when align style is 0; any other wrap style
 * enables them and disables that spin.
 */
package com.tf.write.ui.dlg;

import com.tf.common.control.TFSpinControl;

class IndentToggleListener implements DialogListener {

	private final TableDialog dialog;

	IndentToggleListener(TableDialog dialog) {
		this.dialog = dialog;
	}

	public void onEvent() {
		if (TableDialog.getWrapGroup(dialog).getStyleIndex() == 0) {
			TableDialog.setAllEnabled(dialog, false);
			if (TableDialog.getAlignGroup(dialog).getStyleIndex() == 0)
				((TFSpinControl) dialog.findComponent("IDC_INDENT_FROM_LEFT_SPIN"))
						.setEnabled(true);
		} else {
			TableDialog.setAllEnabled(dialog, true);
			((TFSpinControl) dialog.findComponent("IDC_INDENT_FROM_LEFT_SPIN"))
					.setEnabled(false);
		}
	}
}
