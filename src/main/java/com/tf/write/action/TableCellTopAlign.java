package com.tf.write.action;

import com.tf.common.control.CheckableItem;
import com.tf.common.control.ToolBar;
import com.tf.write.ComponentFinder;
import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.TableLayoutUtil;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLEditorKit;

import java.awt.event.ActionEvent;

/**
 * Sets top vertical alignment on the selected cells and keeps the toolbar alignment toggles
 * exclusive.
 */
public class TableCellTopAlign extends WriteAction {
	public void actionPerformed(ActionEvent a) {
		if (!this.isEnabledInMode(computeMode(findContainer(a))))
			return;

	    // Panel 3 holds the cell alignment toggles. The cast fails if a found component is not a
	    // CheckableItem.
	    ToolBar tp = findContainer(a).getPanelAt(3);
	    CheckableItem ci = (CheckableItem) ComponentFinder.findComponent(tp, "TableCellBottomAlign");

	    if (ci.isSelected())
	        ci.setSelected(false);

        CheckableItem ci1 = (CheckableItem) ComponentFinder.findComponent(tp, "TableCellCenterAlign");

        if (ci1.isSelected())
            ci1.setSelected(false);

        WriteEditorPane editor = findController(a).getView().getEditor();

        XMLEditorKit wk = (XMLEditorKit) editor.getKit();

        // Without a cell selection, the top toggle is reset and no alignment is applied.
        if (!TableLayoutUtil.hasSelection(editor)) {
            ((CheckableItem) ComponentFinder.findComponent(tp, "TableCellTopAlign")).setSelected(false);
        } else {
            wk.getAction("TableCellTopAlign").actionPerformed(new ActionEvent(editor, ActionEvent.ACTION_PERFORMED, "SetCellTopVAlign"));
        }
	}

	public int computeMode(WriteHost h) {
	    if (!this.isEnabledInMode(super.computeMode(h)))
	        return 0;

        if (!h.getStatusBar().getParagraphState().isCellExisting())
            return 0;

        // Vertical align 0 means top. Enabled and checked gives 1 | 2 = 3.
        return 1 | ((h.getStatusBar().getParagraphState().getVerticalAlign() == 0) ? 2 : 0);
    }
}
