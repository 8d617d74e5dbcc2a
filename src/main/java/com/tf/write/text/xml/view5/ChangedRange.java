/*
 * Tracks one span of document offsets touched by edits, widened event by event. updateRange folds
 * each ChangeEvent2 into the span, or restarts it from the event while the span is invalid;
 * invalidate marks it stale so the next event restarts it. The getters print a warning when
 * invalid but still return the stored offsets.
 */
package com.tf.write.text.xml.view5;

import com.tf.write.text.xml.event.ChangeEvent2;
import com.tf.write.text.xml.event.EditEventType;

/** Changed range of the document. */
public final class ChangedRange{
    private int start  = 0;
    private int end = 0;
    private boolean valid = false;
    
    ChangedRange(){
        valid = false;
    }
    
    void setRange(int changedStart, int changedEnd){
        start = changedStart;
        end = changedEnd;
        valid = true;
    }
    
    void resetRange(ChangeEvent2 event){
        start = event.getOffset();
        end = start + event.getLength();
        valid = true;
    }
    
    void updateRange(ChangeEvent2 event){
        if(!valid){
            resetRange(event);
        }else{
            // An insert before start moves start to the offset and shifts end by the length, e.g.
            // span [10,20] with 3 inserted at 5 gives [5,23]; an insert at or past end sets end to
            // offset plus length.
            if(event.getType() == EditEventType.INSERT){
                if(event.getOffset() < start){
                    start = Math.min(start, event.getOffset());
                    end += event.getLength();
                }else if(event.getOffset() < end){
                    end += event.getLength();
                }else{
                    end = event.getOffset()+ event.getLength();
                }
            }else if(event.getType() == EditEventType.REMOVE){
                if(event.getOffset() < start){
                    start = event.getOffset();
                    end -= event.getLength();
                }else if(event.getOffset() < end){
                    end -= event.getLength();
                }else{
                    end = event.getOffset()+ event.getLength();
                }
            }else if(event.getType() == EditEventType.CHANGE){
                start = Math.min(start, event.getOffset());
                end = Math.max(end, event.getOffset()+event.getLength());
            }
            valid = true;
        }
    }
    
    public int getStart(){
        if(!valid){
            System.err.println("ChangedRange Not Valid!!!");
        }
        return start;
    }
    
    public int getEnd(){
        if(!valid){
            System.err.println("ChangedRange Not Valid!!!");
        }        
        return end;
    }
    
    public void invalidate(){
        valid = false;
    }

    public boolean isValid(){
        return valid;
    }
    
    public String toString(){
        return "ChangedRange = " + ((valid == false) ? "invailed" : ("[" + this.getStart() + "," + this.getEnd() +"]")); 
    }
}
