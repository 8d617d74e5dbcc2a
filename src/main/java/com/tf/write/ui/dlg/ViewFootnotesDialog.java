package com.tf.write.ui.dlg;

import java.awt.event.ActionEvent;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

import com.tf.write.WriteHost;
import com.tf.write.ui.WriteResources2;

public class ViewFootnotesDialog extends ControlDialog {
	private JRadioButton footnoteRadio;
	private JRadioButton endnoteRadio;
	/**
	 * Stays true unless OK is pressed with the endnote radio selected, so cancel or closing the
	 * window reports footnotes.
	 */
	private boolean footnotesSelected = true;

	public ViewFootnotesDialog(WriteHost hostCtrl) {
		super(hostCtrl, true, "com/tf/write/ui/dlg/template/DlgViewFootnotes.ui",
				WriteResources2.getDialogResource());

		initRadios();
	}

	/**
	 * Shows the dialog and returns footnotesSelected flag which is true if footnotes is selected, otherwise false.
	 * 
	 * @param hostCtrl
	 * @return true if footnotes were chosen
	 */
	public static boolean showAndGetChoice(WriteHost hostCtrl) {
		ViewFootnotesDialog dlg = new ViewFootnotesDialog(hostCtrl);
		// Showing the dialog is expected to block until it closes; the dialog is created modal, so
		// the flag is read afterwards.
		dlg.showDialog();

		// return the footnotesSelected flag
		return dlg.footnotesSelected;
	}

	private void showDialog() {
		setVisible(true);
	}

	private void initRadios() {
		/* initialize the groups. */
		ButtonGroup group = new ButtonGroup();

		footnoteRadio = (JRadioButton) findComponent("IDC_CHK_FOOTNOTE");
		endnoteRadio = (JRadioButton) findComponent("IDC_CHK_ENDNOTE");

		group.add(footnoteRadio);
		group.add(endnoteRadio);

		// Footnotes start selected, which matches the default value of the flag.
		group.setSelected(footnoteRadio.getModel(), true);
	}

	/**
	 * Invoked when an action occurs.
	 */
	public void actionPerformed(ActionEvent event) {
		String id = getComponentId(event.getSource());

		if (id.equals("IDC_BTN_OK")) {
			acceptChoice();
		} else if (id.equals("IDC_BTN_CANCEL")){
			onCancel();
		}
	}

	private void acceptChoice() {
		if (footnoteRadio.isSelected()) 
			footnotesSelected = true;
		else 
			footnotesSelected = false;

		closeDialog();
	}

	private void onCancel() {
		closeDialog();
	}
}
