/*
 * Copies page margins and the header, footer and gutter distances from a tag's attributes into the
 * reader's shared tmpPageSetup, converting each string with reader.getIntValue. It acts only while
 * the reader's isInW_sectPr flag is set, so the setup it fills is the one the reader holds in that
 * state. The superclass handleTag always runs first, whatever the flag.
 */
package com.tf.write.text.xml;

public class PgMarHandler extends TagHandler {
    private final XMLReader reader;

    public PgMarHandler(XMLReader xmlReader) {
        super(xmlReader);
        this.reader = xmlReader;
    }


    public void handleTag(XML.Tag tagName, AttributeSet2 attrs) {
        super.handleTag(tagName, attrs);
        // Margins are read only while this reader flag is set.
        if (reader.isInW_sectPr()) {
            // The attributes sit in a PropertyTable under TAG_ATTRIBUTES; if that table is absent,
            // the first get fails.
            PropertyTable st = (PropertyTable) attrs.getAttribute(ElementUtil.TAG_ATTRIBUTES);
            String left = (String) st.get(XmlAttrName.LEFT);
            String right = (String) st.get(XmlAttrName.RIGHT);
            String bottom = (String) st.get(XmlAttrName.BOTTOM);
            String top = (String) st.get(XmlAttrName.TOP);
            String header = (String) st.get(XmlAttrName.HEADER);
            String footer = (String) st.get(XmlAttrName.FOOTER);
            String gutter = (String) st.get(XmlAttrName.GUTTER);
            // The four page margins are set together, and only when all four are present. A
            // missing one skips all four and prints a message if the reader's flag allows it.
            if (left != null && right != null && bottom != null && top != null) {
                // setMargins takes top, left, bottom, right in that order, not the order the
                // strings are read in. For example, top="1440" and left="1800" give
                // setMargins(getIntValue("1440"), getIntValue("1800"), ...).
                reader.tmpPageSetup.setMargins(reader.getIntValue(top), reader.getIntValue(left),
                                  reader.getIntValue(bottom), reader.getIntValue(right));
            } else {
                if (reader.debug) System.out.println("!!! margin setting  Error");
            }
            // Header, footer and gutter are independent; each is set only when present.
            if (header != null) {
                reader.tmpPageSetup.setHeaderDistance(reader.getIntValue(header));
            }
            if (footer != null) {
                reader.tmpPageSetup.setFooterDistance(reader.getIntValue(footer));
            }
            if (gutter != null) {
                reader.tmpPageSetup.setGutter(reader.getIntValue(gutter));
            }
        }
    }

} // end of class PgMarHandler
