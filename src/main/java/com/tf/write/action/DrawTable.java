/*
 * A tool-bar click comes from a ColorButton and inserts the grid's size; any other source falls
 * back to InsertTable's default 2 by 5 table. computeMode shows or hides the button on each call.
 */
package com.tf.write.action;

import com.tf.write.ComponentFinder;
import com.tf.write.WriteHost;
import com.tf.write.ui.control.ColorButton;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.JComponent;

/**
 * The table button of the standard tool bar: its drop-down grid picks the number of columns and
 * rows of the table inserted. It shares its place with TableInsRow, TableInsCol and InsertCell and
 * is shown while the table state names it.
 */
public class DrawTable extends InsertTable {

	public void actionPerformed(ActionEvent e) {
		if (!(e.getSource() instanceof ColorButton)) {
			super.actionPerformed(e);
			return;
		}
		if (!isEnabledInMode(computeMode(findContainer(e)))) {
			return;
		}
		Dimension size = ((ColorButton) e.getSource()).getSelectedSize();
		// Width counts columns and height rows, so a pick of width 3 and height 4 inserts 4 rows
		// of 3 columns; an empty pick inserts nothing.
		if (size.width > 0 && size.height > 0) {
			insertTable(findTextBody(e), size.height, size.width);
		}
	}

	public int computeMode(WriteHost h) {
		// Visibility is set before the enabled check, as TableInsRow does.
		JComponent item = (JComponent) ComponentFinder.findComponent(h.getPanelAt(0), "DrawTable");
		item.setVisible(h.getStatusBar().getParagraphState().getMode() == "DrawTable");
		return super.computeMode(h);
	}
}
