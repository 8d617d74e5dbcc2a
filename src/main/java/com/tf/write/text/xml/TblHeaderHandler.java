package com.tf.write.text.xml;

/**
 * Routes a 'val' attribute into the style attributes when inside a style, or into the row
 * attributes when inside row properties; elsewhere the tag is ignored.
 */
public class TblHeaderHandler extends TagHandler{

    private final XMLReader reader;
    
    public TblHeaderHandler(final XMLReader reader) {
        super(reader);
        
        this.reader = reader;
    }
    
    /**
     * {@inheritDoc}
     */
    public void startTag(XML.Tag tag, AttributeSet2 attrs){
        AttributeSet2 attr = null;
        // The style check comes first, so a style context wins over row properties when both are
        // set.
        if (reader.isInStyle()) { 
            attr = reader._styleAttr;
        } else if (reader.isInRowProperties()) 
        {
            attr = reader._rowAttr;
        }
        
        if (attr != null) {
            PropertyTable pt = (PropertyTable) attrs.getAttribute(ElementProperties.ATTRIBUTE_LIST_KEY);
            ElementProperties.setStyleValue(attr, reader.toStyleValue((String) pt.get(XmlAttrName.wVal)));
        }
    }
}
