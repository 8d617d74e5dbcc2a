/*
 * Builds and shows the drawing object-format dialog set up for layout: a layout tab that is left
 * out when the document pane is in NO_LAYOUT mode, plus a wrapping tab. The dialog is owned by the
 * host only when the host is a Frame, is centred as a 400-pixel box, and gets the current units
 * and the drawing view's context before it becomes visible.
 */
package com.tf.write.ui.dlg;

import com.tf.drawing.DialogCallback;
import com.tf.drawing.ui.dlg.ObjectFormatDialog;
import com.tf.drawing.ui.dlg.WrapPanel;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.ModeType;

import java.awt.Frame;
import java.awt.Toolkit;

public class LayoutDialogOpener {
	public static void showLayoutDialog(WriteHost writeHost) {
		Frame frame = writeHost instanceof Frame ? (Frame) writeHost
				: (Frame) null;
		ObjectFormatDialog layoutDlg = new ObjectFormatDialog(frame);

		layoutDlg.initTabs();
		layoutDlg.initButtons();

		String layoutTxt = com.tf.write.ui.WriteResources2.getDialogResource()
				.getString("IDS_LAYOUT");
		DrawingOptionsModel properties = new DrawingOptionsModel(layoutDlg);
		// A host without a command set gives no pane, and then the layout tab is added.
		com.tf.write.text.xml.WriteEditorPane pane = writeHost.getCommandSet() == null ? null
				: writeHost.getCommandSet().getDocument();
		if (pane == null || pane.getLayoutMode() != ModeType.NO_LAYOUT) 
		{
			layoutDlg.addTab(layoutTxt, properties);
		}
		layoutDlg.addWrappingTab();
		layoutDlg.setItemOption(41, 1, 2);
		layoutDlg.setItemState(41, 2, 2);
		layoutDlg.buildTabs();
		((WrapPanel) layoutDlg.getWrapPanel())
				.selectWrapType(6);
		((WrapPanel) layoutDlg.getWrapPanel())
				.getHorizontalControl().setEnabled(false);
		((WrapPanel) layoutDlg.getWrapPanel())
				.getVerticalControl().setEnabled(false);

		Toolkit toolkit = Toolkit.getDefaultToolkit();
		int xPos = toolkit.getScreenSize().width;
		int yPos = toolkit.getScreenSize().height;
		// Centres a 400 by 400 box and clamps to the screen's top-left, e.g. a 1920 by 1080 screen
		// gives 760, 340.
		xPos = (xPos / 2) - (400 / 2);
		yPos = (yPos / 2) - (400 / 2);
		if (xPos < 0)
			xPos = 0;
		if (yPos < 0)
			yPos = 0;

		DialogCallback drawingHost = writeHost
				.getDrawingHost();
		layoutDlg.setLocation(xPos, yPos);
		layoutDlg.setUnit(Integer.valueOf(com.tf.write.WriteOptions.currentUnits));
		layoutDlg.setDrawingContext(drawingHost.getDrawingView()
				.getDocument().getContext());
		layoutDlg.setVisible(true);
	}
}
