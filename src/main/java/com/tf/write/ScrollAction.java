package com.tf.write;

import com.tf.write.text.xml.EditorAction;
import com.tf.write.text.xml.EditorComponent;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;

///////////////////////////////////////////////
// ACTION FOR PAGE UP AND DOWN
class ScrollAction extends EditorAction {
    private int scrollFactor;

    /**
     * Constructor that accepts the scroll factor.
     * 
     * @param name
     *            the name of the action.
     * @param scrollFactor
     *            number of visible heights to scroll by.
     */
    public ScrollAction(String name, int scrollFactor) {
        super(name);
        this.scrollFactor = scrollFactor;
    }

    public void actionPerformed(ActionEvent event) {
        EditorComponent editComp = getEditor(event);
        if (editComp != null) {
            Rectangle visibleRect = editComp.getVisibleRect();
            Rectangle newRect = new Rectangle(visibleRect);

            // Negative factors scroll up, e.g. a factor of -1 with a visible height of 400 gives
            // -400.
            int scrollAmount = scrollFactor * visibleRect.height;
            newRect.y = clampScrollPosition(editComp, visibleRect.y + scrollAmount, scrollAmount);

            editComp.scrollRectToVisible(newRect);
        }
    }

    /**
     * Keeps the target between 0 and height minus scrollAmount, never below 0. For an upward
     * scroll scrollAmount is negative, so only the y < 0 branch can take effect.
     */
    private int clampScrollPosition(EditorComponent editComp, int y, int scrollAmount) {
        if (y < 0) {
            y = 0;
        } else if ((y + scrollAmount) > editComp.getHeight()) {
            y = Math.max(0, editComp.getHeight() - scrollAmount);
        }
        return y;
    }
}
