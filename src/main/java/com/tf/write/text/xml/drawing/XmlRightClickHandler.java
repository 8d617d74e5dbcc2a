/*
 * Pointer handler that treats right-button input specially: a right press calls reset instead of
 * the base press logic, and a right release is ignored. All other presses and releases go to
 * PointerHandler.
 */
package com.tf.write.text.xml.drawing;

import com.tf.drawing.DialogCallback;
import com.tf.drawing.handler.PointerHandler;

import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * This handler process right click event.
 */
public class XmlRightClickHandler extends PointerHandler{
    
    public XmlRightClickHandler( DialogCallback dialogCallback ){
        super(dialogCallback);
    }
    
    /**
     * {@inheritDoc}
     */
    public void mousePressed(MouseEvent e){
        if( SwingUtilities.isRightMouseButton( e ) ){
            reset();
        } else {
            super.mousePressed(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void mouseReleased(MouseEvent e){
        if( SwingUtilities.isRightMouseButton( e ) ){
            return;
        } 
            
        super.mouseReleased(e);
    }
}
