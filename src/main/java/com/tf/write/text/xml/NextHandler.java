/*
 * Inside a style, stores the w:val id under NEXT when the context already knows that style, and
 * otherwise under a separate key that keeps the id for later.
 */
package com.tf.write.text.xml;

/** The style that follows a style (w:next); one defined later is set when w:styles ends. */
class NextHandler extends TagHandler {
    NextHandler(XMLReader reader) {
        super(reader);
    }

    public void startTag(XML.Tag t, AttributeSet2 a) {
        if (reader.isInW_style()) {
            String id = XMLReader.attr(a, XmlAttrName.wVal);
            reader._styleAttr.addAttribute(reader._context.getStyle(id) != null ? XML.Tag.NEXT : "\\MISORDERED_NEXT\\", id);
        }
    }
}
