/*
 * Inside section properties, stores the tag's w:val on an object taken from _sectAttr, chosen by
 * whether footnote or endnote settings are open. Outside a section, or with neither open, the
 * value is dropped. Neither method calls super.
 */
package com.tf.write.text.xml;

/**
 * Stores a section 'val' either on the page border or on the document properties, and only while
 * inside a section.
 */
class NumRestartHandler extends TagHandler{

    private final XMLReader reader;
    
    NumRestartHandler(final XMLReader reader) {
        super(reader);
        
        this.reader = reader;
    }
    
    /**
     * {@inheritDoc}
     */
    public void startTag(XML.Tag tag, AttributeSet2 attrs){
        PropertyTable pt = (PropertyTable) attrs.getAttribute(ElementProperties.ATTRIBUTE_LIST_KEY);
        String val = (String) pt.get(XmlAttrName.wVal);
        if (reader.isInW_sectPr()) {
            if (reader.isInW_footnotePr()) {
                // Page borders take priority over document properties when both contexts are
                // active.
                ElementProperties.getPageBorder(reader._sectAttr).setValue(val);
            } else if (reader.isInW_endnotePr()) {
                ElementProperties.getDocumentPropsOrNew(reader._sectAttr).setValue(val);
            }
        }
    }
    
    /**
     * {@inheritDoc}
     */
    public void endTag(XML.Tag tag){
        
    }
}
