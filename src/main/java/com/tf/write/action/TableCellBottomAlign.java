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
 * Sets bottom vertical alignment on the selected table cells and keeps the three alignment toggles
 * mutually exclusive.
 */
public class TableCellBottomAlign extends WriteAction {

    public void actionPerformed(ActionEvent a) {
        if (!this.isEnabledInMode(computeMode(findContainer(a))))
            return;

        WriteHost h = findContainer(a);
        WriteEditorPane editor = findController(a).getView().getEditor();

        XMLEditorKit wk = (XMLEditorKit) editor.getKit();

        ToolBar tp = h.getPanelAt(3);
        // Clears the sibling alignment buttons first, so only the bottom button can stay selected
        // afterwards.
        CheckableItem ci = (CheckableItem) ComponentFinder.findComponent(tp, "TableCellCenterAlign");

        if (ci.isSelected()) {
            ci.setSelected(false);
        }

        CheckableItem ci1 = (CheckableItem) ComponentFinder.findComponent(tp, "TableCellTopAlign");

        if (ci1.isSelected()) {
            ci1.setSelected(false);
        }

        // With no cell selection, nothing is applied and the bottom toggle is reset, so it never
        // shows a state that was not applied.
        if (!TableLayoutUtil.hasSelection(editor)) {
            ((CheckableItem) ComponentFinder.findComponent(tp, "TableCellBottomAlign")).setSelected(false);
        } else {
            wk.getAction("TableCellBottomAlign").actionPerformed(new ActionEvent(editor, ActionEvent.ACTION_PERFORMED, "SetCellBottomVAlign"));
        }
    }

    public int computeMode(WriteHost h) {
        if (!this.isEnabledInMode(super.computeMode(h)))
            return 0;

        if (!h.getStatusBar().getParagraphState().isCellExisting())
            return 0;

        // Bit 1 means enabled and bit 2 means checked. For example, a vertical align of 2 gives 3,
        // so the bottom button is shown pressed.
        return 1 | ((h.getStatusBar().getParagraphState().getVerticalAlign() == 2) ? 2 : 0);
    }
}
