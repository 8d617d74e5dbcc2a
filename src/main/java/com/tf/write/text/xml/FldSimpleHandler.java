package com.tf.write.text.xml;

/**
 * A simple field (w:fldSimple): read as a field begin mark, the instruction as field code, a
 * separate mark, the result runs inside the element, and an end mark.
 */
class FldSimpleHandler extends TagHandler {
    FldSimpleHandler(XMLReader reader) {
        super(reader);
    }

    String instruction(AttributeSet2 a) {
        return XMLReader.attr(a, XmlAttrName.wInstr);
    }

    public void startTag(XML.Tag t, AttributeSet2 a) {
        String instr = instruction(a);
        reader.setInW_fldSimple(true);
        XMLReader.setFieldActive(reader, true);
        reader.getHyperlinkField().begin();
        reader._charAttr = new SimpleAttributeSet2();
        reader.addContent(XMLDocument.FIELD_BEGIN, 0, 1);
        if (instr != null && instr.length() > 0) {
            reader.addContent(instr.toCharArray(), 0, instr.length());
        }
        reader.getHyperlinkField().separate();
        reader.addContent(XMLDocument.FIELD_SEPARATE, 0, 1);
    }

    public void endTag(XML.Tag t) {
        reader.getHyperlinkField().end();
        reader._charAttr = new SimpleAttributeSet2();
        reader.addContent(XMLDocument.FIELD_END, 0, 1);
        XMLReader.setFieldActive(reader, reader.getHyperlinkField().size() > 0);
        reader.setInW_fldSimple(false);
    }
}
