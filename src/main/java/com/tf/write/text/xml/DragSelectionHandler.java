/*
 * Decides whether a mouse press may begin a drag. The base class check runs first, and then drag
 * support must be enabled on the component. The press position is mapped to a model offset and
 * compared with the caret's dot and mark.
 */
package com.tf.write.text.xml;

import java.awt.Point;
import java.awt.event.MouseEvent;

class DragSelectionHandler extends DragRecognizer
{

    DragSelectionHandler()
    {
    }

    // A drag may start only when the mouse is inside the current selection.
    protected boolean isDragPossible(MouseEvent mouseevent)
    {
        if(super.isDragPossible(mouseevent))
        {
            EditorComponent editorcomponent = (EditorComponent)getComponent(mouseevent);
            if(editorcomponent.getDragEnabled())
            {
                ViewController viewcontroller = editorcomponent.getViewController();
                int i = viewcontroller.getDot();
                int j = viewcontroller.getMark();
                // Dot equal to mark means nothing is selected, so no drag can start.
                if(i != j)
                {
                    int k = editorcomponent.viewToModel(new Point(mouseevent.getX(), mouseevent.getY()));
                    int l = Math.min(i, j);
                    int i1 = Math.max(i, j);
                    // The range is half-open: with dot 10 and mark 4, offsets 4 to 9 start a drag
                    // and offset 10 does not.
                    if(k >= l && k < i1)
                    {
                        System.err.println("dragguester comsumed");
                        return true;
                    }
                }
            }
        }
        // Every refusing path reaches this line and prints a trace.
        System.out.println("drag false");
        return false;
    }
}
