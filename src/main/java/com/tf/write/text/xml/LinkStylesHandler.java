/*
 * Turns a settings tag into the document settings' keep flag. After the superclass processing it
 * reads w:val and sets the flag off only for the exact value "off".
 */
package com.tf.write.text.xml;

public class LinkStylesHandler extends TagHandler {

    private final XMLReader reader;

    public LinkStylesHandler(XMLReader reader) {
        super(reader);
        this.reader = reader;
    }

    /**
     * Any value other than "off", including a missing one, turns the keep flag on.
     */
    public void processTag(XML.Tag tag, AttributeSet2 attrs) {
        super.processTag(tag, attrs);
        final PropertyTable table = (PropertyTable)attrs.getValue(ElementUtil.ATTRIBUTE_LIST_KEY);
        final String valueStr = (String)table.get(XmlAttrName.wVal);
        // The comparison is case-sensitive, so values such as "OFF" or "false" turn the flag on.
        if (valueStr != null && valueStr.equals("off")) {
            ElementUtil.setKeepFlag(this.reader.getDocument().getSettings(), false);
        } else {
            ElementUtil.setKeepFlag(this.reader.getDocument().getSettings(), true);
        }
    }
}
