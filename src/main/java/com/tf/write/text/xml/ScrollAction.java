/*
 * Scrolls the editor one visible height up (direction -1) or down (1) and moves the caret, or
 * extends the selection, to match. The new selection end is the caret shifted by the same amount
 * if it was visible. Otherwise it is the top or bottom edge of the new viewport, clamped to the
 * document. adjustVisible then pulls the viewport toward it without reversing the scroll.
 */
package com.tf.write.text.xml;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

/**
 * A generic scroll action.  
 */
public class ScrollAction extends EditorAction {
    private boolean extend;
    private int direction;

    public ScrollAction(String name, int direction, boolean extend) {
	super(name);
	this.extend = extend;
	this.direction = direction;
    }

    public void actionPerformed(ActionEvent ae) {
	EditorComponent e = getEditorComponent(ae);
	if(e == null)
	    return;
	Rectangle r = e.getVisibleRect();		
	Rectangle tempRect = new Rectangle(r);
	int selectionEnd = e.getSelectionEnd();
	int dy = direction * r.height;
	int rectY = r.y;
	ViewController vc = e.getViewController();
	Point p = vc.getLocation();
	tempRect.y = clampScroll(e, r.y + dy, dy);
	if (selectionEnd != -1) {
	    try {
		Rectangle caretRect = e.positionToRect(selectionEnd);
		// Uses the horizontal location held by the view controller when there is one, otherwise
		// the caret's own x.
		int x = (p != null) ? p.x : caretRect.x;

		int newEnd;
		if (r.contains(caretRect.x, caretRect.y)) {
		    newEnd = e.pointToPosition(new Point(x, clampScroll(e, caretRect.y + dy, 0)));
		} else if (direction == -1) {
		    // move to first visible line
		    newEnd = e.pointToPosition(new Point(x, tempRect.y));
		} else {
		    newEnd = e.pointToPosition(new Point(x, tempRect.y + r.height));
		}
		newEnd = clampRow(e, newEnd);
		if (newEnd != selectionEnd) {
		    // only do if selection end has changed
		    adjustVisible(e, tempRect, rectY, newEnd);
		    if (extend)
			e.extendSelectionTo(newEnd);
		    else
			e.moveCaretTo(newEnd);
		}
	    } catch (XmlException e1) {}
	}
	// set location
	if(p != null)
	    vc.setLocation(p);
	e.scrollRectToVisible(tempRect);
    }

    /**
     * Keeps pos in [0, component height - height]. Example: component 1000, pos 800, height 300
     * gives 700.
     */
    private int clampScroll(EditorComponent c, int pos, int height) {
	if (pos < 0)
	    pos = 0;
	else if ((pos + height) > c.getHeight())
	    pos = Math.max(0, c.getHeight() - height);
	return pos;
    }

    private int clampRow(EditorComponent c, int selEnd) {
	XMLEditorModel buf = c.getEditorModel();
	if (selEnd != 0 && selEnd > buf.getLength()) {
	    selEnd = buf.getLength();
	}
	if (selEnd < 0)
	    selEnd = 0;
	return selEnd;
    }

    /**
     * Example paging down: rectY 0, target y 300 and height 300, caret box y 650 and height 20
     * give newY 370, which is below rectY and is taken.
     */
    private void adjustVisible(EditorComponent c, Rectangle tempRect, int rectY, int selectionEnd) {
	try {
	    // make sure selectionEnd is visible               		    
	    Rectangle sr = c.positionToRect(selectionEnd);
	    if ((sr.y < tempRect.y) ||
		(sr.y > (tempRect.y + tempRect.height)) ||
		(sr.y + sr.height) > (tempRect.y + tempRect.height)) {
		int newY;
		if (sr.y < tempRect.y)
		    newY = sr.y;
		else
		    newY = sr.y + sr.height - tempRect.height;
		// don't go up for page down or go down for page up
		if ((direction == -1 && newY < rectY) ||
		    (direction == 1 && newY > rectY))
		    tempRect.y = newY;
	    }
	} catch (XmlException e1) {
	}
    }
}
