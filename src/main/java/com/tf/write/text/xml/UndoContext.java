/*
 * Undo support bound to a drawing that is either given directly or fetched from a host. flush
 * passes the inherited compound edit to onEdit only when the inherited update level is nonzero,
 * and then sets the level to zero. onEdit is empty here. Shape changes become ShapeEdit objects
 * linked to this context.
 */
package com.tf.write.text.xml;

import javax.swing.undo.UndoableEdit;

public class UndoContext extends com.tf.drawing.undo.UndoSupport
{

    public UndoContext(com.tf.drawing.DrawingModel drawingmodel)
    {
        drawing = drawingmodel;
    }

    /** The drawing of the host, looked up when asked: the host gets its document later. */
    public UndoContext(com.tf.drawing.DialogCallback host)
    {
        this.host = host;
    }

    public com.tf.drawing.DrawingModel getDrawing()
    {
        // A directly given drawing takes priority. Otherwise the host is asked on every call, and
        // with neither the result is null.
        return drawing != null || host == null ? drawing : host.getDrawingModel();
    }

    public void flush()
    {
        if(updateLevel != 0)
            onEdit(compoundEdit);
        // The level returns to zero even when no edit was reported.
        updateLevel = 0;
    }

    public void onEdit(UndoableEdit undoableedit)
    {
    }

    protected UndoableEdit createEdit(com.tf.drawing.ShapeChange drawingobject)
    {
        return new ShapeEdit(this, drawingobject);
    }

    com.tf.drawing.DrawingModel drawing;
    private com.tf.drawing.DialogCallback host;
}
