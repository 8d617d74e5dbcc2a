/*
 * Reads the percent attribute from the attribute list stored under ATTRIBUTE_LIST_KEY and writes
 * it as the zoom of the reader's document settings.
 */
package com.tf.write.text.xml;

/**
 * Handler of w:zoom: stores the document's zoom in percent in its settings.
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

        // Look up the attribute with the percent property, the document's zoom, at which the
        // document opens.
        String value = (String) (((PropertyTable) omittedAttr.getAttribute(ElementUtil.ATTRIBUTE_LIST_KEY)).getAttribute(XmlAttrName.wPercent));
        // Without the attribute the settings keep their zoom; the value is parsed as a whole
        // number.
        if (value != null)
            ElementUtil.setZoom(reader.getDocument().getSettings(), Integer.parseInt(value));
    }
}
