/*
 * Turns a w:sym inside the body into one character of text, between a pushed and popped character
 * style that carries the font name and a SymbolInfo.
 */
package com.tf.write.text.xml;

/** A symbol character in a run (w:sym): the character given in hex, in the font w:font names. */
class SymHandler extends TagHandler {
    SymHandler(XMLReader reader) {
        super(reader);
    }

    public void startTag(XML.Tag t, AttributeSet2 a) {
        String c = XMLReader.attr(a, XmlAttrName.wChar);
        if (c != null && reader.isInW_body()) {
            reader.pushCharacterStyle();
            if (reader._charAttr == null) {
                reader._charAttr = new SimpleAttributeSet2();
            }
            if (XMLReader.attr(a, XmlAttrName.wFont) != null) {
                ElementProperties.setFontName(reader._charAttr, XMLReader.attr(a, XmlAttrName.wFont));
            }
            // Parsed in base 16, so "41" gives 65; a non-hex value throws NumberFormatException,
            // and the char cast keeps only the low 16 bits.
            reader._charAttr.put("symbol", new SymbolInfo(XMLReader.attr(a, XmlAttrName.wFont), (char) Integer.parseInt(c, 16)));
            reader.addContent(new char[] { (char) Integer.parseInt(c, 16) }, 0, 1);
            reader.popCharacterStyle();
        }
    }
}
