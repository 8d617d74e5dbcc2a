/*
 * Adapts a WriteFrame to the drawing layer's DialogCallback. The model, view, component, handler
 * and undo-manager queries resolve the frame's active WritePanel at call time, so their answers
 * follow whichever panel is active. It builds, once, a map of drawing actions whose parent is the
 * frame's own action map, and turns a requested size into a shape bounded in twips. Several
 * callback methods do nothing or return fixed values.
 */
package com.tf.write;

import com.tf.drawing.DialogCallback;
import com.tf.drawing.DrawingModel;
import com.tf.drawing.DrawingView;
import com.tf.drawing.ResourceDialog;
import com.tf.drawing.SelectionListener;
import com.tf.drawing.ShapeContent;
import com.tf.drawing.action.DrawingAction;
import com.tf.drawing.handler.DrawingHandler;
import com.tf.drawing.ui.DrawingToolBar;
import com.tf.drawing.undo.DrawingUndoManager;
import com.tf.write.text.xml.drawing.ClearStateAction;
import com.tf.write.text.xml.drawing.action.DrawingActions2;
import com.tf.write.text.xml.view5.utils.UnitConverter;
import com.tf.writefilter.drawing.BoundedShape;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.ActionMap;
import javax.swing.JComponent;

public class WriteDrawingHost2 implements DialogCallback {

    private final WriteFrame frame;

    private ActionMap actionMap;

    public WriteDrawingHost2(WriteFrame frame) {
        super();
        this.frame = frame;
    }

    public DrawingModel getDrawingModel() {
        // Returns null when no panel is active. getDrawingView, getComponent and getUndoManager
        // make no such check and need an active panel.
        WritePanel panel = frame.getActivePanel();
        if (panel == null) {
            return null;
        }
        return panel.getDocumentModel().getDrawingModel();
    }

    public DrawingView getDrawingView() {
        return frame.getActivePanel().getDocumentModel().getDrawingView();
    }

    public JComponent getComponent() {
        return frame.getActivePanel().getDocumentModel();
    }

    public DrawingHandler getHandler() {
        WritePanel panel = frame.getActivePanel();
        if (panel != null) {
            // The panel's document model serves as the DialogCallback whose handler is returned.
            DialogCallback dialogCallback = panel
                    .getDocumentModel();
            if (dialogCallback != null) {
                return dialogCallback.getHandler();
            }
        }
        return null;
    }

    public void setAnchor(String newAnchorId) {
    }

    /**
     * {@inheritDoc}
     * 
     * @see com.tf.drawing.DialogCallback#getShape(Dimension)
     */
    public ShapeContent getShape(Dimension size) {
        // The bounds start at the origin. Only the size is converted, and each side is truncated
        // to whole twips.
        Rectangle rect = new Rectangle(
                0, 0,
                (int) UnitConverter.toTwipsExact(size.width),
                (int) UnitConverter.toTwipsExact(size.height)
        );
        return new BoundedShape(rect);
    }

    public boolean isMarginIncluded() {
        return false;
    }

    public void reportChange(boolean needRepaint) {

    }

    public void setModified(boolean modified) {

    }

    public DrawingToolBar getToolBar() {
        // Slot 5 of the frame's toolbar array must hold the DrawingToolBar for this cast.
        return (DrawingToolBar) WriteFrame.getToolBars(frame)[5];
    }

    public void addSelectionListener(SelectionListener l) {

    }

    public ActionMap getDrawingActionMap() {
        if (actionMap == null) {
            actionMap = new ActionMap();
            // Keys missing from this map are looked up in the frame's action map.
            actionMap.setParent(frame.getActionMap());
            // actionMap is assigned before this call, so any call back into getDrawingActionMap
            // during registration returns this map instead of building another.
            DrawingActions2.registerActions(this);
            // Put a new ClearStateAction
            DrawingAction cancel = new ClearStateAction();
            cancel.setHost(this);
            // Put after registration, so it replaces any action already stored under
            // DrawingCancel.
            actionMap.put("DrawingCancel", cancel); //$NON-NLS-1$
        }
        return actionMap;
    }

    public DrawingUndoManager getUndoManager() {
        return frame.getActivePanel().getDocumentModel().getUndoManager();
    }

    public ResourceDialog getResourceDialog() {
        return null;
    }

}
