/*
 * Reorders the selected shapes within the drawing's shape list, whose order is their z-order, and
 * sets or clears their flag. A move only ever swaps a shape with another shape of the same flag
 * state, so flagged and unflagged shapes each keep their own slots. Each public method reads the
 * selection from the shape list, wraps its changes in one compound undo edit when asked, and then
 * fires a DrawingChangeEvent with code 3 when asked. The reordering methods return early, before
 * any undo edit starts, when the list has fewer than two shapes.
 */
package com.tf.write.text.xml.drawing;

import com.tf.drawing.DialogCallback;
import com.tf.drawing.Drawing;
import com.tf.drawing.IShapeList;
import com.tf.drawing.ShapeSelection;
import com.tf.drawing.handler.DrawingChangeEvent;
import com.tf.writefilter.drawing.DrawingAttributes;
import com.tf.writefilter.drawing.DrawingKeys;

import java.util.Comparator;

/**
 * Utilities for changing the z-order of the selected shapes.
 */
public class ZOrderUtil {

    /**
     * Moves each selected shape past all following shapes with the same flag.
     */
    public static final void sortShapesAscending(DialogCallback dc, boolean registerUndo, boolean fireEventNotification) {

        Drawing drawing = dc.getDrawing();
        IShapeList shapeList = drawing.getShapeList();
        // With zero or one shape nothing can move, and returning here also avoids opening an undo
        // edit.
        if(shapeList.getShapeCount() <= 1) return;

        ShapeSelection shapeSelection = shapeList.getSelection();

        com.tf.drawing.undo.UndoManager undo = dc.getUndoManager();

        // Every swap made below belongs to this one compound edit, so a single undo reverts the
        // whole move.
        if (registerUndo)
          undo.beginCompoundEdit();

        // Perform a bubble sort.
        for (int i = 0; i < shapeSelection.getCount(); i++) {

            com.tf.drawing.DrawingObject dObj = shapeSelection.getShape(i);

            int index = shapeList.indexOf(dObj);
            boolean flagged = isFlagged(dObj);

            int j = -1;
            // Each pass swaps the shape with the next shape of equal flag until none is left. With
            // A selected in [A*, B, C*, D*], where * marks flagged, A swaps with C and then with
            // D, giving [C, B, D, A]. A takes the last flagged slot, the other flagged shapes
            // shift back one flagged slot, and B stays put.
            while ((j = findNextMatch(shapeList, index, flagged)) >= 0) {
                com.tf.drawing.DrawingObject temp = shapeList.getShape(j);
                shapeList.setShape(j, dObj);
                shapeList.setShape(index, temp);
                index = j;
            }
        }

        if (registerUndo) {
            undo.endCompoundEdit();
            undo.postEdit();
        }

        if (fireEventNotification) {
            DrawingChangeEvent dpch = new DrawingChangeEvent(dc, drawing, shapeSelection, 3);
            dc.getController().fireEvent(dpch);
        }

    }

    /**
     * Moves each selected shape past all preceding shapes with the same flag.
     */
    public static final void sortShapesDescending(DialogCallback dc, boolean registerUndo, boolean fireEventNotification) {

        Drawing drawing = dc.getDrawing();
        IShapeList shapeList = drawing.getShapeList();
        if(shapeList.getShapeCount() <= 1) return;

        int i, j;
        int index;
        boolean flagged;

        ShapeSelection shapeSelection = shapeList.getSelection();

        com.tf.drawing.undo.UndoManager undo = dc.getUndoManager();
        if (registerUndo)
          undo.beginCompoundEdit();

        // Perform a bubble sort.
        for (i = shapeSelection.getCount() - 1; i >= 0; i--) {
            com.tf.drawing.DrawingObject dObj = shapeSelection.getShape(i);

            index = shapeList.indexOf(dObj);
            flagged = isFlagged(dObj);

            j = -1;
            // The selection is walked from last to first, and each shape bubbles toward index 0
            // past every earlier shape with the same flag: [A*, B, C*, D*] with D selected becomes
            // [D, B, A, C].
            while ((j = findPreviousMatch(shapeList, index, flagged)) >= 0) {
                com.tf.drawing.DrawingObject temp = shapeList.getShape(j);
                shapeList.setShape(j, dObj);
                shapeList.setShape(index, temp);
                index = j;
            }
        }

        if (registerUndo) {
            undo.endCompoundEdit();
            undo.postEdit();
        }

        if (fireEventNotification){
            DrawingChangeEvent dpch = new DrawingChangeEvent(dc, drawing, shapeSelection, 3);
            dc.getController().fireEvent(dpch);
        }
    }

    /**
     *
     * 드로윙 객체를 zindex로 한단위씩 전진 시킨다. Bring Forward 기능감당.
     *
     */
    public static final void arrangeShapesForward(DialogCallback dc, boolean registerUndo, boolean fireEventNotification) {
        Drawing drawing = dc.getDrawing();
        IShapeList shapeList = drawing.getShapeList();
        if(shapeList.getShapeCount() <= 1) return;

        boolean flagged;

        ShapeSelection shapeSelection = shapeList.getSelection();

        com.tf.drawing.undo.UndoManager undo = dc.getUndoManager();
        if (registerUndo)
        	undo.beginCompoundEdit();

        // Each shape moves one step only. It trades places with the next same-flag shape unless
        // that shape is also selected, so a selected block stops at the front instead of passing
        // over itself. If the selection lists A then B in unflagged [A, B, C], B is handled first,
        // giving [A, C, B], and then A, giving [C, A, B]; with C also selected, neither B nor A
        // moves.
        for (int i = shapeSelection.getCount() - 1; i >= 0; i--) {
            com.tf.drawing.DrawingObject dObj = shapeSelection.getShape(i);

            int index = shapeList.indexOf(dObj);
            flagged = isFlagged(dObj);

            int j = findNextMatch(shapeList, index, flagged);
            if (j >= 0) {
                com.tf.drawing.DrawingObject temp = shapeList.getShape(j);
                int k = shapeSelection.indexOf(temp);
                if (k < 0) {
                    shapeList.setShape(j, dObj);
                    shapeList.setShape(index, temp);
                }
            }
        }

        if (registerUndo) {
            undo.endCompoundEdit();
            undo.postEdit();
        }

        if (fireEventNotification){
            DrawingChangeEvent dpch = new DrawingChangeEvent(dc, drawing, shapeSelection, 3);
            dc.getController().fireEvent(dpch);
        }
    }


    /**
     *
     * 드로윙 객체를 zindex로 한단위씩 후진(감소) 시킨다. Send Backward 기능감당.
     *
     */
    public static final void arrangeShapesBackward(DialogCallback dc, boolean registerUndo, boolean fireEventNotification) {
        Drawing drawing = dc.getDrawing();
        IShapeList shapeList = drawing.getShapeList();
        if(shapeList.getShapeCount() <= 1) return;

        int i, j;
        int index;
        boolean flagged;

        ShapeSelection shapeSelection = shapeList.getSelection();

        com.tf.drawing.undo.UndoManager undo = dc.getUndoManager();
        if (registerUndo)
        	undo.beginCompoundEdit();

        // Mirror of arrangeShapesForward. The selection is walked from first to last, and each
        // shape swaps once with the previous same-flag shape, only when that shape is not
        // selected.
        for (i = 0; i < shapeSelection.getCount(); i++) {
            com.tf.drawing.DrawingObject dObj = shapeSelection.getShape(i);

            index = shapeList.indexOf(dObj);
            flagged = isFlagged(dObj);

            j = findPreviousMatch(shapeList, index, flagged);
            if (j >= 0) {
                com.tf.drawing.DrawingObject temp = shapeList.getShape(j);
                int k = shapeSelection.indexOf(temp);
                if (k < 0) {
                    shapeList.setShape(j, dObj);
                    shapeList.setShape(index, temp);
                }
            }
        }

        if (registerUndo) {
            undo.endCompoundEdit();
            undo.postEdit();
        }

        if (fireEventNotification){
            DrawingChangeEvent dpch = new DrawingChangeEvent(dc, drawing, shapeSelection, 3);
            dc.getController().fireEvent(dpch);
        }
    }

    /**
     * Clears the flag on every selected shape.
     */
    public static final void clearFlaggedShapes(DialogCallback dc, boolean registerUndo, boolean fireEventNotification) {
        Drawing drawing = dc.getDrawing();
        IShapeList shapeList = drawing.getShapeList();

        ShapeSelection shapeSelection = shapeList.getSelection();

        com.tf.drawing.undo.UndoManager undo = dc.getUndoManager();
        // There is no early return here, so with an empty selection an empty compound edit is
        // still opened and closed when registerUndo is true.
        if (registerUndo)
            undo.beginCompoundEdit();

        for (int i = 0; i < shapeSelection.getCount(); i++) {
            com.tf.drawing.DrawingObject dObj = shapeSelection.getShape(i);

            // Only shapes whose flag actually changes go to setFlagged, which also updates their
            // state value.
            if (isFlagged(dObj)) {
                setFlagged(dObj, false);
            }
        }
        if (registerUndo) {
            undo.endCompoundEdit();
            undo.postEdit();
        }

        if (fireEventNotification){
            DrawingChangeEvent dpch = new DrawingChangeEvent(dc, drawing, shapeSelection, 3);
            dc.getController().fireEvent(dpch);
        }

    }



    /**
     * Sets the flag on every selected shape.
     */
    public static final void setFlaggedShapes(DialogCallback dc, boolean registerUndo, boolean fireEventNotifications) {
        Drawing drawing = dc.getDrawing();
        IShapeList shapeList = drawing.getShapeList();

        ShapeSelection shapeSelection = shapeList.getSelection();

        com.tf.drawing.undo.UndoManager undo = dc.getUndoManager();
        if (registerUndo)
            undo.beginCompoundEdit();

        for (int i = 0; i < shapeSelection.getCount(); i++) {
            com.tf.drawing.DrawingObject dObj = shapeSelection.getShape(i);

            // Shapes that are already flagged are skipped, so their state value is not rewritten.
            if (!isFlagged(dObj)) {
                setFlagged(dObj, true);
            }
        }

        if (registerUndo) {
            undo.endCompoundEdit();
            undo.postEdit();
        }

        if (fireEventNotifications) {
            DrawingChangeEvent dpch = new DrawingChangeEvent(dc, drawing, shapeSelection, 3);
            dc.getController().fireEvent(dpch);
        }
    }

    /**
     * Finds the next shape after <code>indexBase</code> with the given flag.
     *
     * @param shapeList
     * @param indexBase
     * @param thisFlag
     * @return the index of the match, or -1 if none
     */
    private static int findNextMatch(IShapeList shapeList, int indexBase, boolean thisFlag) {
        int index;
        int indexFlip = indexBase;
        int count = shapeList.getShapeCount();

        // A base at or past the last index has nothing after it. Otherwise the scan runs upward
        // and returns the first index whose flag equals thisFlag: flags [T, F, T] from base 0 with
        // true give 2.
        if (indexFlip >= count - 1)
            return -1;


        for (index = indexBase + 1; index < count; index++) {
            com.tf.drawing.DrawingObject o = shapeList.getShape(index);

            boolean oFlag = isFlagged(o);

            if (oFlag == thisFlag)
                return index;
        }

        return -1;
    }

    /**
     * Finds the previous shape before <code>index</code> with the given flag.
     *
     * @param shapeList
     * @param index
     * @param thisFlag
     * @return the index of the match, or -1 if none
     */
    private static int findPreviousMatch(IShapeList shapeList, int index, boolean thisFlag) {
        // Index 0 or below has nothing before it. Otherwise the scan runs down to 0 and returns
        // the nearest earlier index with the same flag.
        if (index <= 0) return -1;

        int count = shapeList.getShapeCount();
        int indexFlip = index;

        for (index = indexFlip - 1; index >= 0; index--) {
            com.tf.drawing.DrawingObject o = shapeList.getShape(index);

            boolean oFlag = isFlagged(o);
            if (oFlag == thisFlag) return index;
        }
        return -1;
    }

    private static boolean isFlagged(com.tf.drawing.DrawingObject dObj) {
        // Every shape must carry a DrawingAttributes under DrawingKeys.ATTRIBUTES; a shape without
        // one makes this call throw.
        DrawingAttributes attr = (DrawingAttributes) dObj
                .getAttribute(DrawingKeys.ATTRIBUTES);
        return attr.isFlagged();
    }

    private static void setFlagged(com.tf.drawing.DrawingObject dObj, boolean flagged) {

        ((DrawingAttributes) dObj.getAttribute(DrawingKeys.ATTRIBUTES)).setFlagged(flagged);

        // The flag change is paired with a state value: 3 when setting and 4 when clearing.
        if (flagged) {
        	((DrawingAttributes) dObj.getAttribute(DrawingKeys.ATTRIBUTES)).setState(3);
        } else {
        	((DrawingAttributes) dObj.getAttribute(DrawingKeys.ATTRIBUTES)).setState(4);
        }
    }

    /**
     * The comparator keeps a reference to this list and calls indexOf on each comparison, so it
     * follows the list's current order rather than its order at creation.
     */
    public static Comparator createComparator(IShapeList shapeList) {
    	return new ShapeOrderComparator(shapeList);
    }
}
