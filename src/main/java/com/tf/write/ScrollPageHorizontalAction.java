/*
 * Scrolls an editor left or right by one full visible width, keeping the new x within the
 * component.
 */
package com.tf.write;

import com.tf.write.text.xml.EditorComponent;
import com.tf.write.text.xml.EditorAction;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

class ScrollPageHorizontalAction extends EditorAction {
    private boolean backward;

    public ScrollPageHorizontalAction(String name, boolean backward) {
        super(name);   
        this.backward = backward;
    }
    
    public void actionPerformed(ActionEvent ae) {
        EditorComponent target = getTarget(ae);
        if (target != null) {
            Rectangle visibleRect = target.getVisibleRect();
            Rectangle newRect = new Rectangle(visibleRect);
            Dimension size = target.getSize();
            if (backward) {
                // Moving backward never goes below x = 0.
                newRect.x = Math.max(0, visibleRect.x - visibleRect.width);
            } else {
                // Moving forward stops where the view's right edge meets the component's width:
                // with a width of 1000, a view width of 300 and x at 600, the new x is min(900,
                // 700) = 700.
                newRect.x = Math.min(visibleRect.x + visibleRect.width, size.width - visibleRect.width);
            }
            target.scrollRectToVisible(newRect);
        }
    }

}
