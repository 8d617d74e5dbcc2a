package com.tf.write.text.xml.drawing;

import com.tf.drawing.DialogCallback;
import com.tf.drawing.DrawingDocument;
import com.tf.drawing.DrawingObject;
import com.tf.drawing.DrawingView;
import com.tf.drawing.IShapeList;
import com.tf.drawing.ShapeSelection;
import com.tf.drawing.handler.ShapeChangeEvent;
import com.tf.write.text.xml.EditorComponent;
import com.tf.write.text.xml.EditorView;
import com.tf.write.text.xml.XmlException;
import com.tf.write.text.xml.view5.format.WrapLayout;
import com.tf.writefilter.drawing.AbsoluteRectShape;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

/**
 * A handler to deal with rubber band selection of shapes.
 */
public class RubberBandSelectHandler extends com.tf.drawing.handler.RubberBandHandler {

    public RubberBandSelectHandler(DialogCallback drc) {
        setDialogCallback(drc);
    }

    protected void onDrag(MouseEvent e) {
        super.onDrag(e);
    }

    /**
     * This is called when the mouse button is released, and
     * does the checks to see whether any of the objects are in the rubber
     * band and marks them selected.
     */
    public void onRelease(MouseEvent released) {
        // The XOR outline is removed first so that it does not stay on screen.
        if (outline != null) clearOutline();

        // create a rectangle from the start and the end
        Rectangle r = new Rectangle(startPoint);
        r.add(getHost().getDrawingView().convertPoint(released.getPoint()));

        DrawingView dv = getHost().getDrawingView();
        DrawingDocument fdoc = getHost().getDrawingModel();
        IShapeList zorder = fdoc.getShapeList();

        // iterate over all the shapes and
        // find the ones that are in the rubber band
        ShapeSelection selection = new ShapeSelection();
        EditorComponent ec = (EditorComponent)getHost();
        EditorView wtv = ec.getEditorView();
        boolean first = false;
        for (int i = 0; i < zorder.getCount(); i++) {
            DrawingObject fs = zorder.getShape(i);
            
            // Hidden shapes and shapes with wrap type 0 can never be rubber-band selected.
            if(fs.isHidden() || WrapLayout.getWrapType(fs) == 0) {
                continue;
            }
            Rectangle fsBounds = dv.getViewBounds(fs);
            
            // View bounds include the model left and top offset; subtracting it gives the
            // rectangle that is compared against the band.
            fsBounds.x -= ((AbsoluteRectShape)fs.getBounds()).getLeft();
            fsBounds.y -= ((AbsoluteRectShape)fs.getBounds()).getTop();
            
            if (r.contains(fsBounds)) {
                fs.setSelected(true);
                selection.add(fs);
                
                try {
                    ViewProvider shapeTextView = (ViewProvider)getHost()
                            .getDrawingView().getShapeView(fs);
                    // The first hit replaces the editor selection; later hits are added as extra
                    // intervals.
                    if (!first) {
                        first = true;
                        ec.setSelection(shapeTextView.getView().getStartOffset(), shapeTextView.getView().getEndOffset());
                    } else {
                        wtv.addSelection(shapeTextView.getView().getStartOffset(), shapeTextView.getView().getEndOffset(), false);
                    }
                } catch(XmlException e) {
                    e.printStackTrace();
                }
            }
        }

        // The change event and notifyChange fire only when at least one shape was selected.
        if (selection.getCount() != 0) {
            getHost().getNotifier().fire(new ShapeChangeEvent(this, fdoc, selection, 1));
            wtv.setSelectionType(10);
        }

        reset();
    }
}
