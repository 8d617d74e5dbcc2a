/*
 * Mutable holder for one cell's formatting: width, eight border slots, shade, no-wrap, four
 * margins, the same-margin flag, fit-text and vertical alignment. It can be deep-copied and
 * printed for debugging.
 */
package com.tf.write.ui.dlg;

import com.tf.write.text.xml.BorderFormat;
import com.tf.write.text.xml.BorderStyle;
import com.tf.write.text.xml.MeasureValue;

/**
 * 셀 특성을 저장할 때 사용하는 클래스
 *
 */
public class CellProperties {
    public MeasureValue width;
    /**
     * The array starts with eight null slots, which callers must fill.
     */
    public BorderFormat[] borders = new BorderFormat[8];
    public BorderStyle shade;
    public boolean noWrap;
    public MeasureValue[] margins = new MeasureValue[4];
    public boolean sameTblCellMargin = false;
    public boolean fitText;
    public int vAlign;

    /**
     * Deep copy that calls copy() on the width, shade and every border and margin, so all of these
     * must be non-null or a NullPointerException is thrown.
     */
    public CellProperties copy() {
        CellProperties _cp = new CellProperties();
        _cp.width = width.copy();

        for (int i=0; i<borders.length; i++) {
            _cp.borders[i] = borders[i].copy();
        }

        _cp.shade = shade.copy();
        _cp.noWrap = noWrap;

        for (int i=0; i<margins.length; i++) {
            _cp.margins[i] = margins[i].copy();
        }

        _cp.sameTblCellMargin = sameTblCellMargin;
        _cp.fitText = fitText;
        _cp.vAlign = vAlign;

        return _cp;

    }

    /**
     * Produces a single debug line listing every field, borders and margins by index.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer("[CellProp");
        buffer.append("width=" + width + ",");
        for (int i=0; i<borders.length; i++) {
            buffer.append("border" + i + "=" + borders[i] + ",");
        }
        buffer.append("shade=" + shade + ",");
        buffer.append("noWrap=" + noWrap + ",");
        for (int i=0; i<margins.length; i++) {
            buffer.append("margin" + i + "=" + margins[i] + ",");
        }
        buffer.append("sameTblCellMargin=" + sameTblCellMargin + ",");
        buffer.append("fitText=" + fitText + ",");
        buffer.append("vAlign=" + vAlign + "]");
        return buffer.toString();
    }
}
