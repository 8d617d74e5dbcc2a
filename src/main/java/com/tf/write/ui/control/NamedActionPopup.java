/*
 * Keeps the name given for each shared action in a map, and when the menu hides writes every kept
 * name back as the action's NAME value and empties the map. The popup registers itself as its own
 * listener, so this restore runs on every close.
 */
package com.tf.write.ui.control;

import com.tf.common.control.ContextPopupMenu;
import com.tf.write.WriteAction;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.Action;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * A context menu whose items may show another label of a shared action (an insert-table item shown
 * as "Insert Cells" ...); the actions get their own labels back when the menu closes.
 */
public class NamedActionPopup extends ContextPopupMenu implements PopupMenuListener {
    private final Map originalNames = new HashMap();

    public NamedActionPopup() {
        addPopupMenuListener(this);
    }

    public void rememberOriginalName(WriteAction action, String name) {
        // Only the first name given for an action is kept, so a later call before the menu closes
        // cannot replace it with a temporary label.
        if (!originalNames.containsKey(action)) originalNames.put(action, name);
    }

    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
        for (Iterator i = originalNames.entrySet().iterator(); i.hasNext(); ) {
            Map.Entry entry = (Map.Entry) i.next();
            ((Action) entry.getKey()).putValue(Action.NAME, entry.getValue());
        }
        // Emptied so the next showing records names afresh and does not restore stale ones.
        originalNames.clear();
    }

    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
    }

    public void popupMenuCanceled(PopupMenuEvent e) {
    }
}
