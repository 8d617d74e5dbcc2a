/*
 * Drives the same reader state as FldCharHandler. startTag raises the nesting count inside an open
 * field, then pushes a field state and separates it around the instruction text. endTag pops the
 * state, lowers the count and leaves the field block once no states remain.
 */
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
        // With nestFieldCount 1 and a field already open, a nested simple field raises the count
        // to 2, and its end brings it back to 1.
        if (reader.isInFieldBlock()) reader.nestFieldCount++;
        reader.setInFieldBlock(true);
        reader._fldState.begin();
        mark(0, XMLDocument.FIELD_BEGIN);
        if (instr != null && instr.length() > 0) {
            reader.addContent(instr.toCharArray(), 0, instr.length());
        }
        reader._fldState.separate();
        mark(1, XMLDocument.FIELD_SEPARATE);
    }

    public void endTag(XML.Tag t) {
        reader._fldState.end();
        mark(2, XMLDocument.FIELD_END);
        if (reader.nestFieldCount > 1) reader.nestFieldCount--;
        // The field block stays open while an outer field's state is still on the stack.
        reader.setInFieldBlock(reader._fldState.size() > 0);
        reader.setInW_fldSimple(false);
    }

    /** Adds the field mark of the kind (0 begin, 1 separate, 2 end) as w:fldChar gives it, in a run of its own. */
    private void mark(int kind, char[] c) {
        // Each mark gets fresh attributes, so it carries only its FieldCharInfo and level. Fresh
        // attributes are set again afterwards, so the runs that follow do not inherit them.
        reader._charAttr = new SimpleAttributeSet2();
        FieldCharInfo info = new FieldCharInfo();
        info.setKind(kind);
        ElementProperties.setFieldInfo(reader._charAttr, info);
        ElementProperties.setFieldResult(reader._charAttr, reader.nestFieldCount);
        reader.addContent(c, 0, 1);
        reader._charAttr = new SimpleAttributeSet2();
    }
}
