/*
 * Handles wheel events on a WritePanel. It first hands any tooltip the document model has for the
 * event to the shared tooltip manager and clears the model's text. Unit-scroll events with only
 * Ctrl held change the zoom in steps of 10, and those with no modifier move the panel's alternate
 * vertical scroll bar.
 */
package com.tf.write;

import java.awt.event.InputEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JScrollBar;
import javax.swing.ToolTipManager;

/**
 * Zooms the panel when the wheel is turned with Ctrl held down,
 * and scrolls it vertically when no modifier is held.
 */
class WheelZoomScrollListener implements MouseWheelListener {
    
    private final WritePanel panel;
    
    /**
     * @param panel WritePanel.
     */
    WheelZoomScrollListener(WritePanel panel) {
        this.panel = panel;
    }

    public final void mouseWheelMoved(MouseWheelEvent evt) {
    	if (this.panel != null
    			&& this.panel.getDocumentModel() != null
    			&& this.panel.getDocumentModel().getToolTipText(evt) != null) {
    		
    		ToolTipManager.sharedInstance().mouseEntered(evt);
    		this.panel.getDocumentModel().setToolTipText(null);
		}
    	if (evt.getScrollType() == MouseWheelEvent.WHEEL_UNIT_SCROLL) {
    		// Modifiers must match exactly. Ctrl with Shift, or no-modifier events carrying other
    		// bits, fall into neither branch, and the wheel does nothing.
    		if(evt.getModifiers() == InputEvent.CTRL_MASK ) {
	            // The zoom factor is scaled to a percent, and 0.1 is added before truncation. For
	            // example, 1.4999 becomes 150, and one notch toward the user (rotation 1) gives
	            // 140. The result is clamped to 10..500.
	            int zoomValue = (int) ((this.panel.getZoom() * 100) + 0.1F);
	            zoomValue = zoomValue - (evt.getWheelRotation() * 10);
	            
	            if (zoomValue < 10) {
	                zoomValue = 10;
	            } else if (zoomValue > 500) {
	                zoomValue = 500;
	            }
	            
	            this.panel.setZoom(zoomValue);
    		} else if(evt.getModifiers() == 0) {
    			JScrollBar verticalBar = this.panel.getScrollBarAlt();
                if (verticalBar == null) {
                    return;
                }
                // Example: 3 units at a unit increment of 20 moves the bar by 60, and a negative
                // rotation moves it up.
                int newUnits = evt.getUnitsToScroll() * verticalBar.getUnitIncrement();
                verticalBar.setValue(verticalBar.getValue() + newUnits);
    		}
    	}
    }
}
