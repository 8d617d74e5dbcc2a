/*
 * Stacks every window named by WindowManager from top to bottom, each one given an equal share of
 * the height. When maximizing is supported, the usable area is measured with a temporary maximized
 * frame and its insets. Otherwise the raw screen size is used together with the invoking frame's
 * insets. Only a WriteFrame invoker is handled.
 */
package com.tf.write.action;

import com.tf.common.util.Environment;
import com.tf.write.WriteAction;
import com.tf.write.WriteFrame;
import com.tf.write.WriteHost;
import com.tf.write.WindowManager;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.JFrame;

public class ArrangeAllWindow extends WriteAction {
    
    public void actionPerformed(ActionEvent e) {
		WriteHost windowBase = findContainer(e);
	    
	    if(!(windowBase instanceof WriteFrame)) {
	        return;
        }
        
        Dimension size     = null;
        boolean   imaginal = false;
        Insets    insets   = ((WriteFrame) windowBase).getInsets();
        
        // Both the toolkit and Environment must allow maximizing; if either refuses, the
        // screen-size fallback below is used instead.
        if(Toolkit.getDefaultToolkit().isFrameStateSupported(JFrame.MAXIMIZED_BOTH) && Environment.isMaximizedSupported()) {
            // measure the usable area with a temporary maximized frame
            JFrame windowBorder = new JFrame();
            
            windowBorder.setExtendedState(JFrame.MAXIMIZED_BOTH);
            windowBorder.setVisible(true);
            
            size   = windowBorder.getSize();
            insets = windowBorder.getInsets();
            
            // Disposed as soon as it has been measured, so the measuring frame does not stay on
            // screen.
            windowBorder.dispose();
        } else {
            size = Toolkit.getDefaultToolkit().getScreenSize();
            imaginal = true;
        }
        
        WriteFrame original = (WriteFrame) windowBase;
        
        // A zero or negative size would give unusable bounds, so no window is moved.
        if(size == null || size.width <= 0 || size.height <= 0) {
            return;
        }
        
        String[ ] names     = WindowManager.getWindowNames();
        
        if(names == null || names.length <= 0) {
            return;
        }
        
        int width      = size.width;
        // Example: a height of 800 shared by 4 windows with a bottom inset of 8 gives 800 / 4 - 8
        // = 192 per window.
        int height     = size.height / names.length - insets.bottom;
        
        // The screen-size fallback also removes the top inset (192 - 30 = 162 with a top inset of
        // 30); the maximized path instead narrows the width by the left and right insets.
        if(imaginal) {
            height -= insets.top;
        } else {
            width  -= (insets.left + insets.right);
        }
        
        for(int i = 0; i < names.length; i++) {
            WriteFrame window = (WriteFrame) WindowManager.getWindow(names[i]);
            
            // A name with no window prints a stack trace, and the loop goes on to the next name.
            if(window != null) {
                // Reset to the normal state first, so the window takes the computed bounds instead
                // of staying maximized.
                window.setExtendedState(JFrame.NORMAL);
                // Window i starts at y = height * i; with 192-pixel slots, the third window (i =
                // 2) sits at 384.
                window.setBounds(0, height * i, width, height);
            } else new Exception("그런 윈도우가 없다는데 ㅡㅡ;").printStackTrace();
        }
    }
}
