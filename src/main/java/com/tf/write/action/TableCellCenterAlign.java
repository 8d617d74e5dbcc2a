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
 * Sets center vertical alignment on the selected table cells and deselects the top and bottom
 * toggles.
 */
public class TableCellCenterAlign extends WriteAction {

    public void actionPerformed(ActionEvent a) {
        if (!this.isEnabledInMode(computeMode(findContainer(a))))
            return;

        WriteHost h = findContainer(a);
        WriteEditorPane editor = findController(a).getView().getEditor();

        XMLEditorKit wk = (XMLEditorKit) editor.getKit();

        ToolBar tp = h.getPanelAt(3);
        CheckableItem ci = (CheckableItem) ComponentFinder.findComponent(tp, "TableCellBottomAlign");

        if (ci.isSelected()) {
            ci.setSelected(false);
        }


        CheckableItem ci1 = (CheckableItem) ComponentFinder.findComponent(tp, "TableCellTopAlign");

        if (ci1.isSelected()) {
            ci1.setSelected(false);
        }

        // With no selection, the center toggle is unchecked again instead of applying anything.
        if (!TableLayoutUtil.hasSelection(editor)) {
            ((CheckableItem) ComponentFinder.findComponent(tp, "TableCellCenterAlign")).setSelected(false);
        } else {
            // The kit action is looked up by the name "TableCellCenterAlign". The command string
            // is passed as it stands.
            wk.getAction("TableCellCenterAlign").actionPerformed(new ActionEvent(editor, ActionEvent.ACTION_PERFORMED, "SetCellcCenterVAlign"));
        }
    }

    public int computeMode(WriteHost h) {
        if (!this.isEnabledInMode(super.computeMode(h)))
            return 0;

        if (!h.getStatusBar().getParagraphState().isCellExisting())
            return 0;

        // Vertical align 1 marks this button as checked. For example, 1 | 2 gives 3, which means
        // enabled and checked.
        return 1 | ((h.getStatusBar().getParagraphState().getVerticalAlign() == 1) ? 2 : 0);
    }
}
