/*
 * Records a list's definition on its style and queues a name pair so the definition's style can be
 * linked once all lists are read.
 */
package com.tf.write.text.xml;

/**
 * The definition a list uses (w:ilst in w:list), recorded on the list's style; at the end of
 * w:lists the definition's style becomes the list style's parent (ListsHandler).
 */
class IlstHandler extends TagHandler {
    IlstHandler(XMLReader reader) {
        super(reader);
    }

    public void startTag(XML.Tag t, AttributeSet2 a) {
        // Outside a list style the tag is ignored.
        if (reader._listStyle != null) {
            reader._listStyle.addAttribute(XML.Tag.ILST, XMLReader.attr(a, XmlAttrName.wVal));
            // The pair joins the list style's name to the definition's name, which is w:val with
            // the definition prefix.
            reader._listResolve.add(new NameValuePair(reader, reader._listStyle.getName(),
                    ListUtils.LISTDEF_PREFIX + XMLReader.attr(a, XmlAttrName.wVal)));
        }
    }
}
