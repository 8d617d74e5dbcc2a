package com.tf.write.text.xml;

/** A list (w:list w:ilfo) of w:lists: the style "\LIST\ilfo" that names its definition. */
class ListHandler extends TagHandler {
    ListHandler(XMLReader reader) {
        super(reader);
    }

    public void startTag(XML.Tag t, AttributeSet2 a) {
        reader.setInW_list(true);
        reader._listStyle = reader._context.createStyle(ListUtils.LIST_PREFIX + XMLReader.attr(a, XmlAttrName.wIlfo), null);
    }

    public void endTag(XML.Tag t) {
        reader.setInW_list(false);
        reader._listStyle = null;
    }
}
