/*
 * Parses a kerning value from w:val and stores it on the style, run or paragraph-mark attributes
 * the reader's context selects. The tag is ignored when no context matches or w:val is absent.
 */
package com.tf.write.text.xml;

class KernHandler extends TagHandler {

    private final XMLReader reader;

    KernHandler(XMLReader reader) {
        super(reader);
        this.reader = reader;
    }

    /**
     * Target is chosen in order style, character run, then paragraph break, and only while
     * attributes are being recorded.
     */
    public void processTag(XML.Tag tag, AttributeSet2 attrs) {
        super.processTag(tag, attrs);
        AttributeSet2 attr = null;
        // Style is checked first, so run properties inside a style definition never reach the run
        // attributes.
        if (this.reader.isInW_style() && this.reader.isInW_rPr()) {
            attr = this.reader._styleAttr;
        } else if (this.reader.isInW_r() && this.reader.isInW_rPr()) {
            attr = this.reader._charAttr;
        } else if (this.reader.isInW_pPr() && this.reader.isInW_p() && this.reader.isInW_rPr()) {
            attr = this.reader._paraBreakAttr;
        }
        if (attr != null) {
            final PropertyTable table = (PropertyTable)attrs.getValue(ElementUtil.ATTRIBUTE_LIST_KEY);
            final String valueStr = (String)table.get(XmlAttrName.wVal);
            if (valueStr != null) {
                // Integer.parseInt throws NumberFormatException on a non-numeric value.
                ElementUtil.setKerning(attr, Integer.parseInt(valueStr));
            }
        }
    }
}
