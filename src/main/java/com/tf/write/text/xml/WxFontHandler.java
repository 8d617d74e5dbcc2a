/*
 * Runs TagHandler.handleStart, then uses the reader's nesting flags to pick which of the reader's
 * attribute sets the element belongs to. Only when one applies does it read the w:val attribute
 * from the element's attribute list.
 */
package com.tf.write.text.xml;

/**
 * Picks the AttributeSet2 matching the current reader status.
 */
class WxFontHandler extends TagHandler {
    
    WxFontHandler(XMLReader reader) {
        super(reader);
        this.reader = reader;
    }

    private final XMLReader reader;

    /**
     * Picks the attribute set for the current reader state and reads the
     * val attribute.
     * @param tag element
     * @param omittedAttr child nodes
     */
    public void handleStart(XML.Tag tag, AttributeSet2 omittedAttr) {
        super.handleStart(tag, omittedAttr);

        // Stays null outside the four cases below. For example, a wx:font under w:style with no
        // open w:rPr matches nothing, and then no attribute is read.
        AttributeSet2 toPopulate = null;

        // Checks run in order, so the latent style case wins over the style body case when both
        // apply.
        if (reader.isInW_listLvl() && reader.isInW_rPr()) {
            // Tested first, so when the list-level and run-property flags are both set, the Style
            // stored under R_STYLE in _listLvlStyle is used even if the style flag is set as well.
            toPopulate = (Style) reader._listLvlStyle.getAttribute(XML.Tag.R_STYLE);
        } else if (reader.isInW_style() && reader.isInW_rPr()) {
            toPopulate = reader._styleAttr;
        } else if (reader.isInW_p() && reader.isInW_pPr()) {
            toPopulate = reader._paraBreakAttr;
        } else if (reader.isInW_p() && reader.isInW_r()) {
            toPopulate = reader._charAttr;
        }
        if (toPopulate != null) {
            String asciiFont = (String)(((PropertyTable)omittedAttr.getAttribute(ElementUtil.ATTRIBUTE_LIST_KEY)).getAttribute(XmlAttrName.wVal));
        }
    }
}
