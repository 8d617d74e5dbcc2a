package com.tf.write.action;

import com.tf.common.control.CheckBoxControl;
import com.tf.common.swing.ToggleAction;
import com.tf.write.WriteAction;
import com.tf.write.WriteActionTable;
import com.tf.write.WriteHost;
import com.tf.write.WriteOptions;
import com.tf.write.WindowManager;

import java.awt.event.ActionEvent;

/**
 * Hides the grid lines
 * 
 */
public class HideLine extends WriteAction {
	
	public void actionPerformed(ActionEvent e) {
		// The event source must be a CheckBoxControl; a checked box means the grid is shown.
		CheckBoxControl box = (CheckBoxControl) e.getSource();
		WriteOptions.hideGrid = !box.isSelected();

		// Change the lines of all the panes
		WindowManager.refreshAll();
		
		// Change the name of the action based on the state
		ToggleAction ta = (WriteAction) findContainer(e).getActionMap().get(
				"HideLine");
		// The action label comes from the first name entry while the grid is shown, and from
		// getAlternateName otherwise.
		String[] nlist = (String[]) WriteActionTable.getActionNames().get(
				"HideLine");
		String name = WriteOptions.hideGrid
				? WriteActionTable.getAlternateName("HideLine")
				: nlist[0];
		ta.putValue("Name", name);
	}

	public int computeMode(WriteHost w) {
		// Bit 1 is always set; bit 2 is added while the grid is shown, as the toggle state.
		int mode = 1
				| (WriteOptions.hideGrid ? 0 : 2);

		// Change the name of the action based on the state
		ToggleAction ta = (WriteAction) w.getActionMap().get(
				"HideLine");
		String[] nlist = (String[]) WriteActionTable.getActionNames().get(
				"HideLine");
		String name = WriteOptions.hideGrid
				? WriteActionTable.getAlternateName("HideLine")
				: nlist[0];
		// The label is refreshed here as well so it follows the option when the mode is
		// recomputed.
		ta.putValue("Name", name);

		// Disable this option for the moment
		ta.setToggleEnabled(false);
		// The toggle is disabled on every recompute regardless of the grid state.
		return mode;
	}

}
