/*
 * Attribute keys for table row properties, each a distinct RowProperty object compared by
 * identity; the string given to ElementProperties matches the field name.
 */
package com.tf.write.text.xml;

/**
 * 테이블의 row 속성 관련 attribute
 *  
 */
public class RowProperty extends ElementProperties {

    /**
     * Private, so these ten constants are the only RowProperty instances that can exist.
     */
    private RowProperty(String s) {
        super(s);
    }

    public static final Object rowDivId = new RowProperty("rowDivId"); // row
    // div
    // id
    // 값
    // 저장
    public static final Object rowStyle = new RowProperty("rowStyle"); // style
    // id
    // 저장
    public static final Object rowGridBefore = new RowProperty("rowGridBefore");
    public static final Object rowGridAfter = new RowProperty("rowGridAfter");
    public static final Object rowWBefore = new RowProperty("rowWBefore");
    public static final Object rowWAfter = new RowProperty("rowWAfter");
    public static final Object rowCantSplit = new RowProperty("rowCantSplit");
    public static final Object rowHeightVal = new RowProperty("rowHeightVal");
    public static final Object rowHeightRule = new RowProperty("rowHeightRule");
    public static final Object rowTblHeader = new RowProperty("rowTblHeader");
}
