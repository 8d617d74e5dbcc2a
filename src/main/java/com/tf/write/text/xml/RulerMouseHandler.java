/*
 * Lets the user drag a row's border on the page to set that row's height. It registers with the
 * editor's mouse dispatcher. A press on an ElementHolder records the item and a start position,
 * then shows a drop line. Drags move the line, and the release writes or removes the height. The
 * zoom read on the press scales every later distance.
 */
package com.tf.write.text.xml;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import com.tf.write.ui.control.ruler.RulerPanel;

public class RulerMouseHandler implements MouseListener, MouseMotionListener {

    WriteEditorPane editor;
    /**
     * Start position in screen pixels, derived from the pressed item's count on the press.
     */
    int dragStartY;
    /**
     * Null unless the last press hit an ElementHolder; the drag and release methods do nothing to
     * the document while it is null.
     */
    ElementHolder pressedItem;
    float zoom;
    /**
     * Set by any drag; a press and release with no movement in between changes no attribute.
     */
    boolean dragged;

    public RulerMouseHandler(WriteEditorPane editor) {
        this.editor = editor;
    }

    /** Takes the mouse input of the page under the ruler: a row's border is dragged there. */
    public void setRuler(RulerPanel ruler) {
        // Both interfaces are registered on the same dispatcher, so one object sees the press, the
        // drags and the release.
        editor.getMouseDispatcher().addListener((MouseListener) this);
        editor.getMouseDispatcher().addListener((MouseMotionListener) this);
    }

    public void mouseClicked(MouseEvent e) {

    }

    public void mousePressed(MouseEvent e) {
        pressedItem = null;
        dragged = false;
        Point hitPoint = new Point(e.getX(), e.getY());
        Bias[] biasRet = new Bias[1];
        ElementRun hit = editor.getLayoutUI().hitTestResult(editor, hitPoint, biasRet);

        DocumentInfo docinfo = (DocumentInfo) editor.getLayoutUI().getDocumentInfo(editor);
        zoom = docinfo.getZoom();
        // a press another handler took (a shape drawn from there) is not the border's
        if (hit instanceof ElementHolder && !e.isConsumed()) {
            pressedItem = (ElementHolder) hit;
            // Count is scaled by zoom and then converted, e.g. count 50 at zoom 2 gives 100 before
            // fromDisplayUnits.
            dragStartY = pressedItem.getCount();
            dragStartY = (int) (dragStartY * zoom);
            dragStartY = RulerPanel.fromDisplayUnits(dragStartY);

            editor.setDropLine(e.getY(), true);
            e.consume(); // the row's border, not the text: the caret leaves the press, drag and release alone
        }
    }


    public void mouseReleased(MouseEvent e) {
        editor.setDropLine(e.getY(), false);
        if (pressedItem != null) e.consume();
        // Divides by zoom to return to unzoomed units, e.g. release at 160, start 100, zoom 2
        // gives dy 30.
        int dy = (int)((e.getY() - dragStartY) / zoom);
        if (dy > 0 && pressedItem != null) {
            Element elem = pressedItem.getRowElement();
            StyleAttributes attrs = new StyleAttributes();
            ElementUtil.setHeight(attrs, RulerPanel.toDisplayUnits(dy));

            XMLDocument xmlDoc = (XMLDocument) editor.getDocumentModel();
            if(dragged) xmlDoc.setElementAttributes(elem, attrs, false);
        } else if (pressedItem != null && dragged) {
            Element elem = pressedItem.getRowElement();
            StyleAttributes attrs = new StyleAttributes();
            attrs.addAttributes(elem.getAttributes());
            ElementUtil.removeHeight(attrs);

            XMLDocument xmlDoc = (XMLDocument) editor.getDocumentModel();
            xmlDoc.setElementAttributes(elem, attrs, true);
        }
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mouseDragged(MouseEvent e) {
        dragged = true;
        int y = e.getY();

        if (pressedItem != null) {
            e.consume();
            // Clamps the line below the start, e.g. start 100, zoom 2 keeps y at 110 or more.
            if (y < dragStartY + (MIN_DRAG_UNITS * zoom)) {
                y = dragStartY + (int) (MIN_DRAG_UNITS * zoom);
            }
            editor.setDropLine(y, true);
        }
    }


    public void mouseMoved(MouseEvent e) {
    }

    /**
     * Minimum drag in unzoomed units; it is public and mutable, so changing it affects all
     * handlers.
     */
    public static int MIN_DRAG_UNITS = 5;
}
