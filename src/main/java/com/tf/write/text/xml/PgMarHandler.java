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
        if (XMLReader._access$3100(reader)) {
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
                XMLReader._access$2600(reader).setMargins(XMLReader._access$1900(reader, top), XMLReader._access$1900(reader, left),
                                  XMLReader._access$1900(reader, bottom), XMLReader._access$1900(reader, right));
            } else {
                if (XMLReader._access$100(reader)) System.out.println("!!! margin setting  Error");
            }
            // Header, footer and gutter are independent; each is set only when present.
            if (header != null) {
                XMLReader._access$2600(reader).setHeaderDistance(XMLReader._access$1900(reader, header));
            }
            if (footer != null) {
                XMLReader._access$2600(reader).setFooterDistance(XMLReader._access$1900(reader, footer));
            }
            if (gutter != null) {
                XMLReader._access$2600(reader).setGutter(XMLReader._access$1900(reader, gutter));
            }
        }
    }

} // end of class PgMarHandler
