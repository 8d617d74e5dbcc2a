/*
 * Toggles paragraph mark display through the static WriteOptions.showParagraphMarks flag and
 * repaints all windows. It also keeps the "ShowHideParaMark" menu item's selected state in step
 * with the flag. computeMode returns 1, plus 2 while marks are shown, and refreshes the menu item
 * on every call, so the check mark follows the flag even after changes made elsewhere.
 */
package com.tf.write.action;

import com.tf.common.control.CommonMenuBar;
import com.tf.common.control.SubMenu;
import com.tf.write.WindowManager;
import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.WriteOptions;
import com.tf.write.ui.MenuBarBuilder;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;

public class ShowHideParaMark extends WriteAction {
    public void actionPerformed(ActionEvent e) {
        if (!isEnabledInMode(computeMode(findContainer(e)))) {
            return;
        }

        WriteOptions.showParagraphMarks = (!WriteOptions.showParagraphMarks);

        WindowManager.repaintAll();
        // The menu is updated after the flag flips, so the item shows the new state.
        updateMenuState(findContainer(e));
    }

    public int computeMode(WriteHost host) {
        if (!super.isEnabledInMode(super.computeMode(host))) {
            return 0;
        }

        int mode = 1;
        mode |= (WriteOptions.showParagraphMarks) ? 2 : 0;
        updateMenuState(host);
        return mode;
    }

    /**
     * Walks the host's menu bar by component index, skipping anything that is not a SubMenu. It
     * searches each SubMenu for the "ShowHideParaMark" item, sets the first match's selection to
     * the flag and stops. If no item is found, nothing changes.
     */
    private void updateMenuState(WriteHost host) {
        CommonMenuBar bar = (CommonMenuBar)host.getJMenuBar();

        for (int j = 0; j < bar.getMenuCount(); j++) {
            Component c = bar.getComponent(j);
            if ((c instanceof SubMenu)) {
                SubMenu menu = (SubMenu)c;
                JMenuItem item = MenuBarBuilder.findMenuItem(menu,
                                    "ShowHideParaMark");
                if (item != null) {
                    item.setSelected(WriteOptions.showParagraphMarks);
                    return;
                }
            }
        }
    }
}
