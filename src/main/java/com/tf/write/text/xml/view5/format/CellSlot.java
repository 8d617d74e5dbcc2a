package com.tf.write.text.xml.view5.format;

import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.MeasureValue;

class CellSlot {
    public Element element = null;
    public int x = 0;
    public int width = 0;
    public int endRow = 1;
    public MeasureValue topBorder = null;
    public MeasureValue rightBorder = null;
    public MeasureValue bottomBorder = null;
    public MeasureValue leftBorder = null;
    public int[] margins = null;
    public LayoutItem pendingItem = null;

    private int baseOffset = 0;

    /**
     * borders, when present, must hold at least four entries in the order left, right, top,
     * bottom, as the cell formatter builds them.
     */
    CellSlot(Element element, int x, int width, int endRow, MeasureValue[] borders, int baseOffset, int[] margins, LayoutItem pendingItem){
        this.element = element;
        this.x = x;
        this.width = width;
        this.endRow = endRow;

        if(borders!=null){
            leftBorder = borders[0];
            rightBorder = borders[1];
            topBorder = borders[2];
            bottomBorder = borders[3];
        }

        if(element!=null){
            // The offset is kept relative to the element's start so that getResumeOffset follows
            // the element when its start moves. For example, base 120 and start 100 store 20; if
            // the start later moves to 150, getResumeOffset returns 170.
            this.baseOffset = baseOffset - element.getStartOffset();
        }

        this.margins = margins;
        this.pendingItem = pendingItem;
    }

    /**
     * Returns 0 when the slot has no element.
     */
    public int getResumeOffset(){
        if(element!=null){
            return element.getStartOffset()+baseOffset;
        }else{
            return 0;
        }
    }
}
