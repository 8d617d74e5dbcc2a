package com.tf.write.text.xml.view5.format;

import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.MeasureValue;

class CellSlot {
    public Element element = null;
    public int row = 0;
    public int column = 0;
    public int span = 1;
    public MeasureValue topBorder = null;
    public MeasureValue rightBorder = null;
    public MeasureValue bottomBorder = null;
    public MeasureValue leftBorder = null;
    public int[] extents = null;
    public LayoutItem owner = null;

    private int baseOffset = 0;

    /**
     * borders, when present, must hold at least four entries in the order top, right, bottom,
     * left.
     */
    CellSlot(Element element, int row, int column, int span, MeasureValue[] borders, int baseOffset, int[] extents, LayoutItem owner){
        this.element = element;
        this.row = row;
        this.column = column;
        this.span = span;

        if(borders!=null){
            topBorder = borders[0];
            rightBorder = borders[1];
            bottomBorder = borders[2];
            leftBorder = borders[3];
        }

        if(element!=null){
            // The offset is kept relative to the element's start so that getOffset follows the
            // element when its start moves. For example, base 120 and start 100 store 20; if the
            // start later moves to 150, getOffset returns 170.
            this.baseOffset = baseOffset - element.getStartOffset();
        }

        this.extents = extents;
        this.owner = owner;
    }

    /**
     * Returns 0 when the slot has no element.
     */
    public int getOffset(){
        if(element!=null){
            return element.getStartOffset()+baseOffset;
        }else{
            return 0;
        }
    }
}
