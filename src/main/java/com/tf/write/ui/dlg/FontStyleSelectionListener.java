package com.tf.write.ui.dlg;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class FontStyleSelectionListener implements ListSelectionListener{
	
	private final FontDialog dialog;
	FontStyleSelectionListener(FontDialog dialog){
		this.dialog = dialog;
	}	
	
	/**
	 * Mirrors the selected font style into the style edit box, then sets bold and italic on the
	 * preview from the list index.
	 */
	public void valueChanged(ListSelectionEvent event) {
		dialog.setControlText("IDC_FONT_STYLE_EDIT", dialog.getListSelectedValue("IDC_FONT_STYLE_LIST"));
		
		// Indexes follow the list order regular, italic, bold, bold italic (ID_FONT_STYLE_LIST); any
		// other index, including -1 for no selection, leaves the preview flags unchanged.
		switch(dialog.getListSelectedIndex("IDC_FONT_STYLE_LIST")){
		case 0:
			dialog.previewTool.setBold(false);
			dialog.previewTool.setItalic(false);
			break;
		case 1:
			dialog.previewTool.setBold(false);
			dialog.previewTool.setItalic(true);
			break;	
		case 2:
			dialog.previewTool.setBold(true);
			dialog.previewTool.setItalic(false);
			break;
		case 3:
			dialog.previewTool.setItalic(true);
			dialog.previewTool.setBold(true);
			break;
		}
		FontDialog.repaintPreviewsOf(dialog);
	}
}
