/*
 * Mutable holder of eight int layout values with plain getters and setters and no checks on the
 * values stored. The constructor and reset give the same defaults.
 */
package com.tf.write.text.xml;

public class LayoutSettings {
    private int pageWidth;
    private int numberingStyle;
    private int outlineLevel;
    private int startColumn;
    private int startRow;
    private int endColumn;
    private int endRow;
    private int flags;

    /**
     * Defaults: start and end column and row 1, page width 567, outline level -1, numbering style
     * 1, flags 0.
     */
    public LayoutSettings() {
        startColumn = 1;
        startRow = 1;
        endColumn = 1;
        endRow = 1;
        pageWidth = 567;
        outlineLevel = -1;
        numberingStyle = 1;
        flags = 0;
    }

    public int getPageWidth() {
        return pageWidth;
    }

    public int getNumberingStyle() {
        return numberingStyle;
    }

    public int getOutlineLevel() {
        return outlineLevel;
    }

    public int getStartColumn() {
        return startColumn;
    }

    public int getStartRow() {
        return startRow;
    }

    public int getEndRow() {
        return endRow;
    }

    public int getEndColumn() {
        return endColumn;
    }

    public int getFlags() {
        return flags;
    }

    public void setPageWidth(int width) {
        pageWidth = width;
    }

    public void setNumberingStyle(int val) {
        numberingStyle = val;
    }

    public void setOutlineLevel(int val) {
        outlineLevel = val;
    }

    public void setStartColumn(int val) {
        startColumn = val;
    }

    public void setStartRow(int val) {
        startRow = val;
    }

    public void setEndRow(int val) {
        endRow = val;
    }

    public void setEndColumn(int val) {
        endColumn = val;
    }

    public void setFlags(int val) {
        flags = val;
    }
    
    /**
     * Must set the same values as the constructor; a default changed in one place has to be
     * changed in the other.
     */
    public void reset() {
        startColumn = 1;
        startRow = 1;
        endColumn = 1;
        endRow = 1;
        pageWidth = 567;
        outlineLevel = -1;
        numberingStyle = 1;
        flags = 0;
    }
}
