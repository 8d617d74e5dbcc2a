/*
 * Applies a zoom percentage typed or chosen in a combo box to the host's write panel. Text such as
 * "150%" is cut at the percent sign and parsed, while Integer items are used as is. Values outside
 * 10 to 500 percent are rejected with a message, and the combo is reset to the panel's current
 * zoom.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.WritePanel;
import com.tf.write.util.MessageDialogs;
import com.tf.write.util.SilentComboBoxUtil;

import java.awt.event.ActionEvent;

import javax.swing.JComboBox;

/**
 * Changes the zoom ratio by user-defined.
 */
public class PreviewZoom extends WriteAction {

	public PreviewZoom() {
	}

	/**
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent evt) {
		Object src = evt.getSource();
		if (!(src instanceof JComboBox))
			return;

		JComboBox ctrl = (JComboBox) src;
		// Events fired while the combo is marked silent are ignored.
		if (SilentComboBoxUtil.isSilent(ctrl))
			return;

		WriteHost host = findContainer(evt);
		if (host == null) {
			return;
		}
		WritePanel panel = host.getWritePanel();
		if (panel == null) {
			return;
		}

		Object item = ctrl.getEditor().getItem();
		if (item == null)
			return;
		int value;
		// An empty string fails this test and, not being an Integer, falls through to the final
		// silent return.
		if (item instanceof String && ((String) item).length() > 0) {
			String str = (String) item;
			if ((str.indexOf("%")) != -1) {
				str = str.substring(0, str.indexOf("%")).trim();
			}
			try {
				// Decimal text such as "12.5" is not accepted by parseInt and leads to the error
				// branch.
				value = Integer.parseInt(str);
			} catch (NumberFormatException e) {
				MessageDialogs.showFormattedMessage(null,
						"IDMS_ERROR_PREVIEW_SCALE_UNIT",
						new Object[] { "%" },
						1);
				// getZoom is treated as a ratio here, so 1.0 is shown as "100%", while setZoom
				// below takes a percentage.
				ctrl.setSelectedItem(""
						+ (int) (panel.getZoom() * 100) + "%");
				return;
			}
		} else if (item instanceof Integer) {
			value = ((Integer) item).intValue();
		} else {
			return;
		}

		float dValue = value / 100.0F;

		// Example: 5 gives 0.05 and is rejected; 10 and 500 give 0.1 and 5.0 and pass.
		if ((dValue < 0.1F) || (dValue > 5.0F)) {
			MessageDialogs.showFormattedMessage(null, "IDMS_ERROR_SPIN_VALUE",
					new Object[] { new Integer(10), new Integer(500) },
					1);
			ctrl.setSelectedItem(""
					+ (int) (panel.getZoom() * 100) + "%");
			return;
		}

		panel.setZoom(value);
	}
}
