package com.tf.write.text.xml;

import java.awt.Point;

import javax.swing.JComponent;

/**
 * Drop handler that saves the view state when a drag enters,
 * restores it when the drag exits, and moves the caret to the
 * location under the mouse while autoscrolling.
 */
class RulerStateTracker extends AutoScrollDropHandler {
	
	int savedX = 0;
	int savedY = 0;
	boolean savedFlag = false;

	protected void onDragEnter(JComponent comp) {
		EditorComponent ec = (EditorComponent)comp;
		ViewController vc = ec.getViewController();
		// The saved position and dragging flag are restored on exit; on drop only the flag is
		// restored.
		savedX = vc.getPositionX();
		savedY = vc.getPositionY();
		savedFlag = vc.isDragging();
		
		vc.setDragging(true);
	}
	
	protected void onDragExit(JComponent comp) {
		EditorComponent ec = (EditorComponent)comp;
		ViewController vc = ec.getViewController();
		vc.setPositionY(savedY);
		vc.setPositionX(savedX);
		vc.setDragging(savedFlag);
	}
	
	protected void onDrop(JComponent comp) {
		EditorComponent ec = (EditorComponent)comp;
		ViewController vc = ec.getViewController();
		vc.setDragging(savedFlag);
	}
	
    protected void onAutoscroll(JComponent comp, Point p) {
        // Set the caret position based upon the drop location.
        EditorComponent ec = (EditorComponent)comp;
        // Autoscroll moves the caret to the model offset under the mouse point.
        int pos = ec.offsetAt(p);
        ec.moveCaretTo(pos);
    }

}
