/*
 * Tag handler that, after base processing, calls setTitlePage on the reader's current section
 * attributes. The tag's attribute values are never read.
 */
package com.tf.write.text.xml;

public class TitlePgHandler extends TagHandler {

    private final XMLReader reader;

    public TitlePgHandler(XMLReader reader) {
        super(reader);
        this.reader = reader;
    }

    /**
     * Sets the section flag on the reader's section attributes whenever this tag appears.
     */
    public void processTag(XML.Tag tag, AttributeSet2 attrs) {
        super.processTag(tag, attrs);
        ElementUtil.setTitlePage(this.reader._sectAttr, true);
    }
}
