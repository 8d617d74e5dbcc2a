/*
 * Holds a DocPropsDialog reference and consumes every key event whose key code is not escape,
 * leaving escape events for other handling.
 */
package com.tf.write.ui.dlg;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Consumes all key events except those of the escape key.
 */
class EscapeKeyFilter implements KeyListener {

    private final DocPropsDialog dialog;
    
    EscapeKeyFilter(DocPropsDialog dialog) {
        this.dialog = dialog;
    }
    
    public void keyTyped(KeyEvent ke) {
        consumeUnlessEscape(ke);
    }

    public void keyPressed(KeyEvent ke) {
        consumeUnlessEscape(ke);
    }

    public void keyReleased(KeyEvent ke) {
        consumeUnlessEscape(ke);
    }

    /**
     * AWT gives key-typed events an undefined key code, so every typed event is consumed here,
     * escape's included; only pressed and released escape events pass through.
     */
    private void consumeUnlessEscape(KeyEvent ke) {
        if (ke.getKeyCode() != KeyEvent.VK_ESCAPE) {
            ke.consume();
        }    
    }
}
