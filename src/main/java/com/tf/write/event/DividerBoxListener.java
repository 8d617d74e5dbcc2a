/*
 * Listener contract through which a divider box reports mouse interactions, each passed as a
 * DividerBoxEvent.
 */
package com.tf.write.event;

import java.util.EventListener;

public interface DividerBoxListener extends EventListener
{
    public void onDividerPressed(DividerBoxEvent e);
    
    public void onDividerDragged(DividerBoxEvent e);
    
    public void onDividerReleased(DividerBoxEvent e);

    public void onDividerClicked(DividerBoxEvent e);
}
