/*
 * Reads w:val from the tag's attribute table and writes the resulting boolean into the document's
 * boolean property through ElementUtil. This happens after the base handler has processed the
 * start.
 */
package com.tf.write.text.xml;

/**
 * Handler for boolean attributes; the value "off" clears the flag, anything
 * else sets it.
 */
public class DisplayBackgroundShapeHandler extends TagHandler
{
    /**
     * Gives access to the document whose boolean property is set.
     */
    private final XMLReader reader;

    public DisplayBackgroundShapeHandler(XMLReader reader) {
        super(reader);
        this.reader = reader;
    }

    public void handleStart(XML.Tag tag, AttributeSet2 omittedAttr) {
        // The base start handling runs before the flag is written.
        super.handleStart(tag, omittedAttr);

        // A missing val attribute counts as on; only the exact string "off" clears the flag, so
        // "OFF" or "false" still set it.
        String curValue = (String)((PropertyTable)omittedAttr.getAttribute(ElementUtil.ATTRIBUTE_LIST_KEY)).getAttribute(XmlAttrName.wVal);
        if (curValue != null && curValue.equals("off")) {
            ElementUtil.setBooleanValue(reader.getDocument().getBooleanProperty(), false);
        } else {
            ElementUtil.setBooleanValue(reader.getDocument().getBooleanProperty(), true);
        }
    }
}
