/*
 * Copies a tag's wVal attribute onto the list definition style the reader is filling, keyed by the
 * tag, so reader._listDefStyle must be set when the tag is read.
 */
package com.tf.write.text.xml;

public class LsidHandler extends TagHandler {
    
    private final XMLReader reader;
    
    public LsidHandler(final XMLReader reader) {
        super(reader);
        this.reader = reader;
    }
    
    /**
     * Passes the wVal attribute through unchanged, even when it is null, to the reader's value
     * holder and keys it by the tag.
     */
    public void handleTag(final XML.Tag tag, final AttributeSet2 attrSet) {
        super.handleTag(tag, attrSet);
        final PropertyTable bamp = (PropertyTable) attrSet.getAttribute(ElementUtil.ATTRIBUTE_LIST_KEY);
        String value = (String) bamp.get(XmlAttrName.wVal);
        reader._listDefStyle.setValue(tag, value);
    }
}
