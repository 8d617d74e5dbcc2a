/*
 * Holds five optional border formats in a single array reachable through three field names, and
 * supports deep copies, slot-by-slot equality and a short debug string.
 */
package com.tf.write.text.xml;

import com.tf.writefilter.xmlmodel.w.PropertyValue;

public class Borders implements PropertyValue {
    public static final int size = 5;
    public BorderFormat[] borders;
    /** The same array as borders, under the names part of the code reads it by. */
    public final BorderFormat[] lines, entries;

    public Borders() {
        lines = entries = borders = new BorderFormat[5];
    }

    /**
     * Each non-null slot is copied through BorderFormat.copy, so the two objects share no formats;
     * null slots stay null.
     */
    public Borders copy() {
        Borders b = new Borders();
        for (int i = 0; i < size; i++) {
            if (borders[i] != null) {
                b.borders[i] = borders[i].copy();
            }
        }
        return b;
    }

    public boolean equals(Object others) {
        if (others == null) {
            return false;
        }
        if (others instanceof Borders) {
            BorderFormat[] b = ((Borders) others).borders;
            for (int i = 0; i < size; i++) {
                // A null slot matches only a null slot; otherwise the other object's format
                // decides equality.
                if (b[i] == null) {
                    if (borders[i] != null) {
                        return false;
                    }
                } else if (!b[i].equals(borders[i])) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    public String toString() {
        String s = "";
        // Gives output such as "b0:null,b1:<style>," with a trailing comma after every slot.
        for(int i=0; i<size;++i) 
            s += "b" + i + ":" + ((borders[i]==null)? "null" : borders[i].style + "") + ",";
        return s;
    }
}
