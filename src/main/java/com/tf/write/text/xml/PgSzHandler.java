/*
 * Writes the width and height, each converted by getIntValue, into the reader's tmpPageSetup. Only
 * the exact value "landscape" changes the orientation, and any other or missing value leaves it as
 * it was. When no page setup exists, the tag is ignored.
 */
package com.tf.write.text.xml;

/** The page size and orientation of a section (w:pgSz), kept in the section's page setup. */
class PgSzHandler extends TagHandler {
    PgSzHandler(XMLReader reader) {
        super(reader);
    }

    public void startTag(XML.Tag t, AttributeSet2 a) {
        PageSetup page = reader.tmpPageSetup;
        if (page != null) {
            page.setSize(reader.getIntValue(XMLReader.attr(a, XmlAttrName.wW)),
                    reader.getIntValue(XMLReader.attr(a, XmlAttrName.wH)));
            if ("landscape".equals(XMLReader.attr(a, XmlAttrName.wOrient))) {
                page.setOrientation(PageSetup.ORIENTATION_LANDSCAPE);
            }
        }
    }
}
