/*
 * Serves the drawing package's callbacks for the write applet, mostly by forwarding to the
 * document model of the applet's current WritePanel. Through that model it supplies the active and
 * current drawing handlers, the shape selection, the editor component and the drawing undo
 * manager. Status text, drawing mode, selection visibility and drawing listener callbacks do
 * nothing, read-only is always false and there is no default handler. Canvases are built as
 * bounded shapes, and the action map is created on first request.
 */
package com.tf.write;

import com.tf.drawing.DialogCallback;
import com.tf.drawing.DrawingHandler;
import com.tf.drawing.DrawingListener;
import com.tf.drawing.ResourceDialog;
import com.tf.drawing.ShapeContent;
import com.tf.drawing.ShapeList;
import com.tf.drawing.action.DrawingAction;
import com.tf.drawing.handler.ShapeHandler;
import com.tf.drawing.ui.DrawingSettings;
import com.tf.drawing.undo.DrawingUndoManager;
import com.tf.write.text.xml.drawing.ClearStateAction;
import com.tf.write.text.xml.drawing.action.DrawingActions2;
import com.tf.write.text.xml.view5.utils.UnitConverter;
import com.tf.writefilter.drawing.BoundedShape;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.ActionMap;
import javax.swing.JComponent;

public class WriteDrawingHost implements DialogCallback {

    private ActionMap actionMap;
    private final WriteApplet applet;
    
    public WriteDrawingHost(WriteApplet applet) {
        this.applet = applet;
    }
    
    public DrawingHandler getCurrentDrawingHandler() {
        WritePanel wp = applet.getWritePanel();
        // Returns null while the applet has no WritePanel.
        if (wp == null) {
            return null;
        }        
        return wp.getDocumentModel().getCurrentDrawingHandler();
    }

    /** The selected shapes of the drawing model the editor edits. */
    public ShapeList getDrawingSelection() {
        return applet.getWritePanel().getDocumentModel().getDrawingModel().getShapeList().getSelection();
    }
    
    public JComponent getEditorComponent() {
        return applet.getWritePanel().getDocumentModel();
    }
    
    public ShapeHandler getActiveHandler() {
        WritePanel wp = applet.getWritePanel();
        DialogCallback dh;
        if (wp != null && ((dh = wp.getDocumentModel()) != null)) {
            return dh.getActiveHandler();
        }
        return null;
    }

    public void setStatusText(String str) {
        // ignore
    }

    public ShapeContent createCanvas(Dimension size) {
        // Width and height go through UnitConverter.toTwipsExact and are truncated to int, with
        // the origin fixed at 0,0.
        Rectangle bounds = new Rectangle(0, 0, 
                (int)UnitConverter.toTwipsExact(size.width), 
                (int)UnitConverter.toTwipsExact(size.height));
        return new BoundedShape(bounds);
    }
    
    public boolean isReadOnly() {
        return false;
    }
    
    public void setDrawingModeEnabled(boolean b) {
        // ignore
    }

    public void setSelectionVisible(boolean b) {
        // ignore
    }

    public DrawingSettings getDrawingSettings() {
        // The drawing settings come from index 5 of the applet's toolbar array, which must hold a
        // DrawingSettings there or the cast fails.
        return (DrawingSettings) WriteApplet.getToolBars(applet)[5];
    }
    
    public void setDrawingListener(DrawingListener shapeListener) {
        // ignore
    }
    
    public ActionMap getActionMap() {
        // Built once. Its parent is the applet's action map, so lookups that miss fall through to
        // it. The field is set before registerActions(this) runs, so any call back into
        // getActionMap during registration gets this same map. "DrawingCancel" is bound to a
        // ClearStateAction tied to this host.
        if (actionMap == null) {
            actionMap = new ActionMap();
            actionMap.setParent(applet.getActionMap());
            DrawingActions2.registerActions(this);
            DrawingAction clearAction = new ClearStateAction();
            clearAction.setDrawingHost(this);
            actionMap.put("DrawingCancel", clearAction);
        }
        return actionMap;
    }
    
    public DrawingUndoManager getUndoManager() {
        return applet.getWritePanel().getDocumentModel().getUndoManager();
    }

    public ResourceDialog getDefaultHandler() {
        return null;
    }
}
