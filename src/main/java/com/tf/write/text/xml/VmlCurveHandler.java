/*
 * Reacts to a VML curve start tag only by raising a failed debug assertion with a message. No
 * shape is created and no reader state changes. The base start handling is not invoked.
 */
package com.tf.write.text.xml;

import com.tf.write.debug.DebugFlags;

/**
 * Placeholder for v:curve. The attributes are read, but nothing is built from them.
 */
public class VmlCurveHandler extends TagHandler {
    private final XMLReader reader;
    
    public VmlCurveHandler(XMLReader reader) {
        super(reader);
        this.reader = reader;
    }
    
    /**
     * Does not call super.startElement. The cast assumes the table stored under ATTRIBUTE_LIST_KEY
     * is a PropertyTable.
     */
    public void startElement(XML.Tag name, AttributeSet2 attrvalues) {
        
        // If the attribute table is missing, this line throws before the assertion is reached.
        PropertyTable attrs = (PropertyTable) attrvalues.getAttribute(ElementUtil.ATTRIBUTE_LIST_KEY);
        String from = (String) attrs.get(XmlAttrName.from);
        String to = (String) attrs.get(XmlAttrName.to);
        String control1 = (String) attrs.get(XmlAttrName.control1);
        String control2 = (String) attrs.get(XmlAttrName.control2);
        String overlap = (String) attrs.get(XmlAttrName.oAllowOverlap);
        String allowincell = (String) attrs.get(XmlAttrName.oAllowInCell);
        
        // v:curve is not expected here; only a debug assertion is raised.
        DebugFlags.assertConditionWithMessage(false, "WordML 에서 v:curve 나오지 않는다.");
    }
    
    /**
     * Nothing is done on close, since startElement creates no state.
     */
    public void endElement(XML.Tag name) {
    }
}
