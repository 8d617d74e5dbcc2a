/*
 * Calls refresh on the owning ScrollPanelUI for every change event, whatever its source or
 * content.
 */
package com.tf.write;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class OwnerRefreshListener implements ChangeListener {
    private final ScrollPanelUI o;

    public OwnerRefreshListener(ScrollPanelUI owner) {
        this.o = owner;

    }

    public void stateChanged(ChangeEvent e) {
        o.refresh();
    }

}
