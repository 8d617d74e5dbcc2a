package com.tf.write.text.xml;

/**
 * Handler that stores a simple 1:1 mapping of values to tags.
 */
public class ZoomHandler extends TagHandler
{
    private final XMLReader reader;

    public ZoomHandler(XMLReader reader) {
        super(reader);
        this.reader = reader;
    }

    public void handleStart(XML.Tag tag, AttributeSet2 omittedAttr) {
        super.handleStart(tag, omittedAttr);

        // Look up the attribute with the val property, and assign that to the
        // tag.
        String value = (String) (((PropertyTable) omittedAttr.getAttribute(ElementUtil.ATTRIBUTE_LIST_KEY)).getAttribute(XmlAttrName.wVal));
        // Stores the val value, possibly null, keyed by the tag itself.
        XMLReader._access$1600(reader).getSettings().addAttribute(tag,value);
    }
}
