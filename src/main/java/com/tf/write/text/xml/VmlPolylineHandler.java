/*
 * Handles a VML polyline tag by reading its points and placement attributes and then raising a
 * failed debug assertion. No shape is built and reader state is left unchanged.
 */
package com.tf.write.text.xml;

import com.tf.write.debug.DebugFlags;

public class VmlPolylineHandler extends TagHandler {
    private final XMLReader reader;


    public VmlPolylineHandler(XMLReader xmlReader) {
        super(xmlReader);
        this.reader = xmlReader;
    }


    public void handleTag(XML.Tag tagName, AttributeSet2 tagAttr) {
        // Unlike the other handlers here, the table is fetched under TAG_ATTRIBUTES rather than
        // ATTRIBUTE_LIST_KEY.
        PropertyTable st = (PropertyTable) tagAttr.getAttribute(ElementUtil.TAG_ATTRIBUTES);
        String points = (String)st.get(XmlAttrName.POINTS);
        String allowincell = (String)st.get(XmlAttrName.ALLOW_IN_CELL);
        String allowoverlap = (String)st.get(XmlAttrName.ALLOW_OVERLAP);
        // Reaching this tag is always reported through a failed assertion with a message; no
        // attributes are applied.
        DebugFlags.assertConditionWithMessage(false, "WordML 에서 v:polyline 없다");
    }


    /**
     * The end tag needs no handling.
     */
    public void handleEndTag(XML.Tag tagName) {
    }

} // end of class VmlPolylineHandler
