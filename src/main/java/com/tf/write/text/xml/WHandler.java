/*
 * Applies character scale settings from a tag to the reader's current style. w:val goes through
 * parseScale as the horizontal scale, and w:percent goes through getIntValue as the scale percent.
 */
package com.tf.write.text.xml;

public class WHandler extends TagHandler {

    private final XMLReader reader;

    public WHandler(XMLReader reader) {
        super(reader);
        this.reader = reader;
    }

    /**
     * Value and percent are independent; either may be present alone, and the scale falls back to
     * DEFAULT_SCALE when unparseable.
     */
    public void processTag(XML.Tag tag, AttributeSet2 attrs) {
        final PropertyTable table = (PropertyTable)attrs.getValue(ElementUtil.ATTRIBUTE_LIST_KEY);
        final String valueStr = (String)table.get(XmlAttrName.wVal);
        final String percentStr = (String)table.get(XmlAttrName.wPercent);
        if (valueStr != null) {
            // The parsed scale is stored without a range check.
            final int value = this.reader.parseScale(valueStr, ElementUtil.DEFAULT_SCALE);
            ElementUtil.setXScale(this.reader.getCurrentStyle(), value);
        }
        if (percentStr != null) {
            // No fallback is given here, so the percent is whatever getIntValue returns for the
            // string.
            final int percent = this.reader.getIntValue(percentStr);
            ElementUtil.setScalePercent(this.reader.getCurrentStyle(), percent);
        }
    }
}
