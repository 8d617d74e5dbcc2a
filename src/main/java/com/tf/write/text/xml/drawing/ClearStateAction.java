/*
 * Leaves drawing mode in the write editor. It ends any in-place text editing, deselects every
 * shape in the drawing, cancels a drag in progress, switches off the editor's select handler and
 * repaints the canvas.
 */
package com.tf.write.text.xml.drawing;

import com.tf.drawing.Drawing;
import com.tf.drawing.DrawingState;
import com.tf.drawing.IShapeList;
import com.tf.drawing.ShapeState;
import com.tf.drawing.action.DrawingAction;
import com.tf.drawing.handler.DragHandler;
import com.tf.write.text.xml.WriteEditorPane;

import java.awt.event.ActionEvent;

/**
 * Write mode의 drawing state를 제거하기 위한 action
 */
public class ClearStateAction extends DrawingAction {

    public void actionPerformed(ActionEvent e) {

        DrawingState drawingState = getCallback().getDrawingState();
        Drawing drawingView = getCallback().getDrawing();

        // With no drawing there is nothing to reset, so the active handler, the select handler and
        // the canvas are left untouched.
        if (drawingView == null)
            return;

        IShapeList shapeList = drawingView.getShapeList();

        for (int i = 0; i < shapeList.getShapeCount(); i++) {
            com.tf.drawing.DrawingObject dObj = shapeList.getShape(i);
            ShapeState state = drawingState.getShapeState(dObj);
            // Each shape's text editor is stopped, if it is editing, before the shape itself is
            // deselected.
            if (state.getTextEditor() != null) {
                if (state.getTextEditor().isEditing()) {
                    state.getTextEditor().stopEditing(true);
                }
            }
            if (dObj.isSelected()) {
                dObj.setSelected(false);
            }
        }

        if ((Object) getCallback().getController().getActiveHandler() instanceof DragHandler) {
            getCallback().getController().getActiveHandler().cancel();
        }

        // Both casts need the callback's component to be a WriteEditorPane whose select handler is
        // an XmlSelectHandler; anything else throws ClassCastException.
        XmlSelectHandler handler = (XmlSelectHandler)((WriteEditorPane)getCallback().getComponent()).getDrawingHandler().getSelectHandler();
        handler.setActive(false);
        getCallback().getCanvas().repaint();
    }
}
