/*
 * Overrides startTag directly, so no hooks run; the header flag comes from the val attribute and
 * goes to whichever set the context selects.
 */
package com.tf.write.text.xml;

/**
 * A heading row (w:tblHeader, on unless its val is off), repeated on each page: into the style
 * attributes when inside a style, or into the row attributes when inside row properties, as the
 * Table Properties dialog sets it (setTableHeader); elsewhere the tag is ignored.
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
        if (reader.isInW_style()) { 
            attr = reader._styleAttr;
        } else if (reader.isInW_tr()) 
        {
            attr = reader._rowAttr;
        }
        
        if (attr != null) {
            PropertyTable pt = (PropertyTable) attrs.getAttribute(ElementProperties.ATTRIBUTE_LIST_KEY);
            // Only the exact string "off" turns the header off: a missing val, "on", "0" or
            // "false" all give true.
            ElementProperties.setTableHeader(attr, !"off".equals(pt.get(XmlAttrName.wVal)));
        }
    }
}
