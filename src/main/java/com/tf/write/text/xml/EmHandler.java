/*
 * Reads the wVal attribute of a font-size tag from the parsed attribute list and writes it as an
 * integer font size to the attribute set that the reader's context selects.
 */
package com.tf.write.text.xml;

class EmHandler extends TagHandler {
    private final XMLReader reader;

    EmHandler(final XMLReader reader) {
        super(reader);
        this.reader = reader;
    }


    /**
     * The size is written to the style when both reader flags tested first are set, otherwise to
     * the paragraph when both flags tested second are set. With neither pair set, the target stays
     * null. wVal must parse as an int.
     */
    public void handleTag(final XML.Tag tag, final AttributeSet2 attrset) {
        final PropertyTable table = (PropertyTable) attrset.getAttribute(ElementUtil.ATTRIBUTE_LIST_KEY);
        final String wVal = (String) table.get(XmlAttrName.wVal);
        // the size goes to the style or the paragraph currently being read
        AttributeSet2 attr = null;
        if (reader.isInW_style() && reader.isInW_pPr()) {
            attr = reader._styleAttr;
        } else if (reader.isInW_p() && reader.isInW_pPr()) {
            attr = reader._paraAttr;
        }
        // A value of "24" is stored as the int 24 unchanged; no unit conversion happens here.
        ElementUtil.setFontSize(attr, Integer.parseInt(wVal));
    }
}
