/*
 * Scrolls an editor by one small step in a compass direction. North and south move by one line of
 * the editor's font height. East and west move by the width of an 'm' times a step count read from
 * the enclosing WriteEmbedViewer. Each new position is clamped to the component's bounds before
 * the shifted visible rectangle is passed to scrollRectToVisible.
 */
package com.tf.write;

import com.tf.write.text.xml.EditorComponent;
import com.tf.write.text.xml.EditorAction;

import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.JComponent;
import javax.swing.SwingConstants;

class ScrollLineAction extends EditorAction {
    private int direction;

    public ScrollLineAction(String name, int direction) {
        super(name);
        this.direction = direction;
    }

    public void actionPerformed(ActionEvent ae) {
        EditorComponent target = getTarget(ae);
        if (target != null) {
            Rectangle visibleRect = target.getVisibleRect();
            Rectangle newRect = new Rectangle(visibleRect);
            // Any direction other than the four handled here leaves newRect equal to the visible
            // rectangle, so nothing scrolls.
            switch (direction) {
            case SwingConstants.NORTH:
                newRect.y = clampY(target, visibleRect.y - getFontHeight(target), getFontHeight(target));
                break;
            case SwingConstants.EAST:
                {
                    int charWidth = getCharWidth(target);
                    // The target's grandparent must be a WriteEmbedViewer, or this cast throws
                    // ClassCastException.
                    int scrollSize = WriteEmbedViewer.getScrollSize((WriteEmbedViewer) target.getParent().getParent());
                    newRect.x = clampX(target, visibleRect.x + charWidth * scrollSize, charWidth * scrollSize);
                    break;
                }
            case SwingConstants.SOUTH:
                newRect.y = clampY(target, visibleRect.y + getFontHeight(target), getFontHeight(target));
                break;
            case SwingConstants.WEST:
                {
                    int charWidth = getCharWidth(target);
                    int scrollSize = WriteEmbedViewer.getScrollSize((WriteEmbedViewer) target.getParent().getParent());
                    newRect.x = clampX(target, visibleRect.x - charWidth * scrollSize, charWidth * scrollSize);
                    break;
                }
            }
            target.scrollRectToVisible(newRect);
        }
    }

    /**
     * Keeps a span of the given height, starting at y, inside the component: with a component
     * height of 400 and a span of 16, y = 390 becomes 384, and a negative y becomes 0.
     */
    private int clampY(EditorComponent target, int y, int height) {
        if (y < 0) {
            y = 0;
        } else if (y + height > target.getHeight()) {
            // Math.max keeps y at 0 when the component is shorter than the span.
            y = Math.max(0, target.getHeight() - height);
        }
        return y;
    }

    private int clampX(EditorComponent target, int x, int width) {
        if (x < 0) {
            x = 0;
        } else if (x + width > target.getWidth()) {
            x = Math.max(0, target.getWidth() - width);
        }
        return x;
    }

    private static int getFontHeight(JComponent target) {
        return Toolkit.getDefaultToolkit().getFontMetrics(target.getFont()).getHeight();
    }
    
    private static int getCharWidth(JComponent target) {
        // The width of 'm' serves as the unit for one horizontal step.
        return Toolkit.getDefaultToolkit().getFontMetrics(target.getFont()).charWidth('m');
    }
}
