/*
 * In the handleStart hook, reads the tag's val attribute and stores it, with the tag itself as the
 * key, in the style being defined or else in the open table; handleEnd is overridden to do
 * nothing.
 */
package com.tf.write.text.xml;

/**
 * Handler that stores the conditional style value of the tag.
 */
class TblLookHandler extends TagHandler {
    
    TblLookHandler(XMLReader reader) {
        super(reader);
        this.reader = reader;
    }

    private final XMLReader reader;

    /**
     * Stores the conditional style for the val attribute according to the
     * reader state.
     * @param tag element
     * @param omittedAttr child nodes
     */
    public void handleStart(XML.Tag tag, AttributeSet2 omittedAttr) {
        
        super.handleStart(tag, omittedAttr);
        // The attribute list is read before the context check, so it must exist even when the tag
        // is then ignored.
        String styleName = (String) ((PropertyTable)omittedAttr.getAttribute(ElementUtil.ATTRIBUTE_LIST_KEY)).getAttribute(XmlAttrName.wVal);
        // The value is stored only inside a style body or standalone table; elsewhere the tag is
        // ignored.
        if (reader.isInW_style() || reader.isInW_tbl()) {
            (reader.isInW_style() ? reader._styleAttr : reader._tableAttr).put(tag, styleName);
        }
    }

    /**
     * Does nothing.
     * @param tag element
     */
    public void handleEnd(XML.Tag tag) {
    }
}
