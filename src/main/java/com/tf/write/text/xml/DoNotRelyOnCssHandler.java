/*
 * Sets the toggle on the document's current attributes from the tag's val attribute, which is read
 * from the table under TAG_ATTRIBUTES. The base handler is never called.
 */
package com.tf.write.text.xml;

/**
TagHandler : val 속성이 있으면 해당값, 없으면 on 이다.
*/

public class DoNotRelyOnCssHandler extends TagHandler {
    /**
     * Used to reach the document's current attributes.
     */
    private final XMLReader reader;

    public DoNotRelyOnCssHandler(XMLReader xmlReader) {
        super(xmlReader);
        this.reader = xmlReader;
    }

    public void handleTag(XML.Tag tagName, AttributeSet2 attrs) {
        // The table must be present under TAG_ATTRIBUTES, or the get below fails.
        PropertyTable st = (PropertyTable) attrs.getAttribute(ElementUtil.TAG_ATTRIBUTES);
        String s = (String) st.get(XmlAttrName.VAL);
        // A present val sets the toggle only for "on" or "off"; any other value leaves it as it
        // was.
        if (s != null) {
            if (s == "on")
                ElementUtil.setToggle(reader.getDocument().getCurrentAttributes(), true);
            else if (s == "off")
                ElementUtil.setToggle(reader.getDocument().getCurrentAttributes(), false);
        } else {
            // A missing val means on.
            ElementUtil.setToggle(reader.getDocument().getCurrentAttributes(), true);
        }
    } // end of handleTag()

} // end of class DoNotRelyOnCssHandler
