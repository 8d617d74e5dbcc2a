/*
 * Tracks one span of a document model, from start to end offset, that is marked as dirty.
 * initFromEvent seeds the span from one edit event, and applyEvent then widens or shifts it for
 * each later insert, remove or change. clear resets the range to the state that isEmpty detects.
 * The static assign methods let other code in the package set a single field and get the assigned
 * value back.
 */
package com.tf.write.text.xml.view5;

import com.tf.write.text.xml.XMLEditorModel;
import com.tf.write.text.xml.event.ChangeEvent2;
import com.tf.write.text.xml.event.EditEventType;

class DirtyRange
{
    
    /**
     * Document to which the event is related.
     */
    private XMLEditorModel target;
    
    private int start;
    
    private int end;
    
    /**
     * The layout controller to which this range belongs.
     */
    private final LayoutController owner;
    
   
    DirtyRange(LayoutController owner)
    {
        this.owner = owner;
        
        target = null;
        start = 0;
        end = 0;
    }

    public XMLEditorModel getTarget()
    {
        return target;
    }

    public int getStart()
    {
        return start;
    }
    
    public int getEnd()
    {
        return end;
    }

    public boolean isDirty()
    {
        return true;
    }
    
    public void initFromEvent(ChangeEvent2 e)
    {
        target = e.getDocument();
        start = e.getOffset();
        // Offset 10 and length 5 give start 10 and end 15.
        end = start + e.getLength();
    }
    
    public void applyEvent(ChangeEvent2 event)
    {
        if (event.getType() == EditEventType.INSERT) {
            // An insert before start pulls start back to the smaller of the owner's current row
            // and the insert offset, and shifts end by the inserted length.
            if (event.getOffset() < start) {
                start = Math.min(LayoutController.peekCurrentRow(owner), event.getOffset());
                end += event.getLength();
            } else if (event.getOffset() < end) {
                end += event.getLength();
            } else {
                // An insert at or past end stretches end to the end of the inserted text: range
                // [10,15] with 3 characters inserted at 20 gives end 23.
                end = event.getOffset() + event.getLength();
            }

        } else if (event.getType() == EditEventType.REMOVE) {
            if (event.getOffset() < start) {
                start = Math.min(LayoutController.peekCurrentRow(owner), event.getOffset());
                end -= event.getLength();
            } else if (event.getOffset() < end) {
                end -= event.getLength();
            } else {
                // A removal at or past end sets end the same way as an insert past end does.
                end = event.getOffset() + event.getLength();
            }
        } else if (event.getType() == EditEventType.CHANGE) {
            // A change makes the range the union of both spans: [10,15] changed at 12 for length 8
            // gives [10,20].
            start = (Math.min(start, event.getOffset()));
            end = (Math.max(end, event.getOffset() + event.getLength()));
        }
    }
    
    public void setRange(int start, int end)
    {
        this.start = start;
        this.end = end;
    }
    
    public void clear()
    {
        target = null;
        start = 0;
        end = 0;
    }
    
    public boolean isEmpty()
    {
        // All three fields must be reset, so a range seeded with a non-null target at offset 0
        // with length 0 is not empty.
        return (target == null) && (start == 0) && (end == 0);
    }
    
    public String toString()
    {
        return "DirtyRange" + " = ["+getStart()+","+getEnd()+"] - isEmpty?:"+isEmpty();
    }
    
    static XMLEditorModel assignTarget(DirtyRange param, XMLEditorModel target) {
        return param.target = target;
    }
    
    static int assignStart(DirtyRange param, int start) {
        return param.start = start;
    }

    static int assignEnd(DirtyRange param, int end) {
        return param.end = end;
    }
}
