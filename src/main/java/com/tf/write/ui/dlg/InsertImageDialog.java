package com.tf.write.ui.dlg;

import com.tf.write.WriteHost;
import com.tf.write.ui.WriteResources2;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

/**
 * Dialog that gathers an image path, size and link options. OK inserts the picture of the
 * path; the size and link options are not read.
 */
public class InsertImageDialog extends ControlDialog implements ControlListener {

	public InsertImageDialog(WriteHost owner) {
		super(owner, true, "com/tf/write/ui/dlg/template/DlgInsertImage.ui", WriteResources2.getDialogResource());
		initDefaults();
	}

	public static void showDialog(WriteHost owner) {
		InsertImageDialog dialog = new InsertImageDialog(owner);
		dialog.show();
	}

	public void onOk() {

		String imagePath = getControlText("IDC_PATH");
		// The picture of the named file is inserted as a shape through the window's drawing
		// host; an empty or missing path only closes the dialog.
		if (imagePath != null && imagePath.trim().length() > 0
				&& new java.io.File(imagePath.trim()).isFile() && getWriteHost() != null) {
			String path = imagePath.trim();
			byte[] bytes = com.tf.drawing.util.PictureUtil.readBytes(path);
			if (bytes != null) {
				com.tf.write.text.xml.drawing.action.DrawingActions.insertPictureBytes(
						getWriteHost().getDrawingHost(), bytes,
						com.tf.drawing.util.PictureUtil.getImageFormat(path));
			}
		}
		super.closeDialog();
	}

	public void actionPerformed(ActionEvent e) {

		String id = getComponentId(e.getSource());
		if (id.equals("IDC_EXTENDED")) {
			InsertUnknownTagDialog.show(this, "IDS_DLG_TITLE_TAG_UNKNOWN");
		} else if (id.equals("IDC_LINK_EDIT")) {
			InsertUnknownTagDialog.show(this, "IDS_DLG_TITLE_TAG_UNKNOWN");
		} else if (id.equals("IDC_PATH_BROWSE")) {
			javax.swing.JFileChooser chooser = new javax.swing.JFileChooser();
			if (chooser.showOpenDialog((java.awt.Component) e.getSource()) == javax.swing.JFileChooser.APPROVE_OPTION
					&& chooser.getSelectedFile() != null) {
				setControlText("IDC_PATH", chooser.getSelectedFile().getAbsolutePath());
			}
		}

		super.actionPerformed(e);
	}

	public void itemStateChanged(ItemEvent e) {
		String id = getComponentId(e.getSource());
		if (id.equals("IDC_SPECIFY_SIZE")) {
			JCheckBox check = (JCheckBox) e.getSource();
			// The width and height fields are editable only while "specify size" is checked.
			setEnabled("IDC_WIDTH", check.isSelected());
			setEnabled("IDC_HEIGHT", check.isSelected());
		}
		super.itemStateChanged(e);
	}

	/**
	 * Link fields are made read-only and grey through disableField, not disabled, so they keep
	 * their text.
	 */
	private void initDefaults() {

		setEnabled("IDC_WIDTH", false);
		setEnabled("IDC_HEIGHT", false);
		disableField("IDC_LINK_URL");
		disableField("IDC_URL_TARGET_FRAME");
		// Default values
		setControlText("IDC_PATH", "C:\\jdoe\\images\\bart.jpg");

	}

	/**
	 * Makes the field non-editable and changes its background color to reflect the non-editing state.
	 *
	 * @param fieldName
	 *            String
	 */
	private void disableField(String fieldName) {
		JTextField textField = (JTextField) findComponent(fieldName);
		textField.setEditable(false);
		textField.setBackground(Color.lightGray);
	}

}
