/*
 * Keeps five border-format slots as an attribute value; a null slot means that position has no
 * border. A copy duplicates each slot through its own copy(). Equality is checked slot by slot.
 * The text form prints each slot's style.
 */
package com.tf.write.text.xml;

import com.tf.writefilter.xmlmodel.w.AttributeValue;

/**
 * Wraps an array of borders.
 */
public class BorderSet implements AttributeValue {

    /**
     * Length is SLOT_COUNT, set in the constructor. Callers fill the slots directly, and every
     * loop below assumes exactly five.
     */
    public BorderFormat[] slots;
    
    public static final int SLOT_COUNT = 5;
    
    public BorderSet() {
        slots = new BorderFormat[SLOT_COUNT];
    }
    
    /**
     * Null slots stay null in the new set, and each non-null slot gets its own copy. Changing the
     * copy's formats therefore leaves this set untouched.
     */
    public BorderSet copy(){
        BorderSet ret = new BorderSet();
        
        for(int i=0; i<SLOT_COUNT; i++){
            if(slots[i] != null){
                ret.slots[i] = slots[i].copy();
            }
        }
        return(ret);
    }

    /**
     * Two null slots match. A null on only one side fails, and otherwise the other set's format
     * decides through its equals. A null or non-BorderSet argument gives false.
     */
    public boolean equals(Object o){
        if(o == null){
            return(false);
        }
        else if(o instanceof BorderSet){
            BorderSet other = (BorderSet)o;
            for(int i=0; i<SLOT_COUNT; i++){
                if(other.slots[i] == null){
                    if(slots[i] != null){
                        return(false);
                    }
                }
                else{
                    if(other.slots[i].equals(slots[i]) == false){
                        return(false);
                    }
                }
            }
            return(true);
        }
        else{
            return(false);
        }
    }
    
    public String toString(){
        String ret = "";
        for(int i=0; i<SLOT_COUNT; i++){
            // An empty set prints "b0:null,b1:null,b2:null,b3:null,b4:null,", with a trailing
            // comma after the last slot.
            ret += "b" + i + ":" + (slots[i] == null ? "null" : String.valueOf(slots[i].style)) + ",";
        }
        return ret;
    }

    /** The export model's border set; the export model keeps no border entries of its own. */
    public com.tf.writefilter.xmlmodel.w.BorderSet toBorderSet() {
        return new com.tf.writefilter.xmlmodel.w.BorderSet();
    }
}
