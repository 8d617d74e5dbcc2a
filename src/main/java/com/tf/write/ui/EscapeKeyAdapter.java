/*
 * Key listener that overrides only keyPressed, where it checks whether the pressed key is Escape.
 */
package com.tf.write.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EscapeKeyAdapter extends KeyAdapter {
    
    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
        }
    }    
    
}
