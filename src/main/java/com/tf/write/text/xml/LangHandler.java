/*
 * Reads the w:val, w:eastAsia-style far-east and bidi language attributes. It stores each one
 * present on the style being defined, or on the run attributes when inside run properties. Nothing
 * is stored while the reader is inserting a fragment.
 */
package com.tf.write.text.xml;

/**
 * Copies language, far-east and bidi values from the tag into the style or run attributes.
 */
class LangHandler extends TagHandler{

    private final XMLReader reader;
    
    LangHandler(XMLReader reader) {
        super(reader);
        
        this.reader = reader;
    }
    
    /**
     * {@inheritDoc}
     */
    public void startTag(XML.Tag tag, AttributeSet2 attrs){
        // The base handler runs before the language check, so it still sees the tag even when
        // languages are ignored.
        super.startTag(tag, attrs);
        
        PropertyTable pt = (PropertyTable) attrs.getAttribute(ElementProperties.ATTRIBUTE_LIST_KEY);

        // lang일 경우 styleAttr에 이을 넣어준다.
        String lang = (String) pt.get(XmlAttrName.wVal);
        String farEast = (String) pt.get(XmlAttrName.wFareast);
        String bidi = (String) pt.get(XmlAttrName.wBidi);

        // The attributes are read before this check but nothing is stored when languages are
        // ignored.
        if (reader.isInsertFragment()) {
            return;
        }
        
        if (reader.isInW_style()) {
            // Each value is added only when present, so a missing attribute never overwrites one
            // already set.
            if (lang != null) {
                // The main language is stored under the LANG tag, while the other two use their
                // attribute names as keys.
                reader._styleAttr.addAttribute(XML.Tag.LANG, lang);
            }
            if (farEast != null) {
                reader._styleAttr.addAttribute(XmlAttrName.wFareast, farEast);
            }
            if (bidi != null) {
                reader._styleAttr.addAttribute(XmlAttrName.wBidi, bidi);
            }
        } else if (reader.isInW_rPr()) {
            if (lang != null) {
                reader._charAttr.addAttribute(XML.Tag.LANG, lang);
            }
            if (farEast != null) {
                reader._charAttr.addAttribute(XmlAttrName.wFareast, farEast);
            }
            if (bidi != null) {
                reader._charAttr.addAttribute(XmlAttrName.wBidi, bidi);
            }
        }
    }
}
