/*
 * Pairs a new id with an old id for a `RegroupTable`; `toString` shows both.
 */
package com.tf.write.text.xml.vml;

public class RegroupEntry {

    int newValue, oldValue;

    public RegroupEntry() {
    }

    /**
     * The first argument becomes the new value and the second the old value.
     */
    public RegroupEntry(int newID, int oldID) {
        newValue = newID;
        oldValue = oldID;
    }

    public int getNewValue() {
        return newValue;
    }

    public void setNewValue(int i) {
        newValue = i;
    }

    public int getOldValue() {
        return oldValue;
    }

    public void setOldValue(int i) {
        oldValue = i;
    }

    public String toString() {
        return "[Entry : " + "new = " + newValue + ", " + "old = " + oldValue + "]";
    }
}
