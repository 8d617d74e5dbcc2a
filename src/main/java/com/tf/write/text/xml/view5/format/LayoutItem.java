/*
 * Carries one element with its index, an array of cell slots, a row layout, a closed flag and a
 * position. A second set of accessor names reads the same fields, so a value written through
 * setPosition is what getOffsetX returns, and the reverse.
 */
package com.tf.write.text.xml.view5.format;

import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.view5.layout.RowLayout;

/**
 * Holds an element with its index, its cell slots and its row layout
 */
public class LayoutItem{
    private Element element = null;
    private int index = 0;
    private CellSlot[] items = null;
    /**
     * Both setPosition and setOffsetX write this field; -1 means it has not been set.
     */
    private int position = -1;
    private RowLayout layout = null;
    private boolean closed = false;

    public LayoutItem(Element element, int index, CellSlot[] items, RowLayout layout, boolean closed){
        this.element = element;
        this.index = index;
        this.items = items;
        this.layout = layout;
        this.closed = closed;
    }

    public Element getElement(){
        return element;
    }

    public int getIndex(){
        return index;
    }

    public CellSlot[] getItems(){
        return items;
    }

    public int getPosition(){
        return position;
    }

    public void setPosition(int position){
        this.position = position;
    }

    public RowLayout getLayout(){
        return layout;
    }

    public boolean isClosed(){
        return closed;
    }

    /**
     * Afterwards getLayout and getHeaderRow return null and isClosed and isHeaderClipped return
     * true; the element, index and cell slots stay as they were.
     */
    public void release(){
        layout = null;
        closed = true;
    }

    /**
     * indicates whether any of the items is set
     */
    public boolean hasItems(){
        // A null array or one whose entries are all null gives false; for example {null, slot}
        // gives true.
        if(items!=null){
            for(int i=0;i<items.length;i++){
                if (items[i]!=null){
                    return true;
                }
            }
        }
        return false;
    }

    public int getRowIndex(){
        return index;
    }

    public CellSlot[] getCellSlots(){
        return items;
    }

    public RowLayout getHeaderRow(){
        return layout;
    }

    public boolean isHeaderClipped(){
        return closed;
    }

    public boolean hasSplitRow(){
        return hasItems();
    }

    /** The x of the table part laid out so far; -1 until set. */
    public int getOffsetX(){
        return position;
    }

    public void setOffsetX(int x){
        position = x;
    }
}
