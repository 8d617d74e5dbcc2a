/*
 * Turns each field character tag into reader state plus a one-character content mark. On start it
 * reads the type and lock attributes, flags the current character attributes, updates the field
 * stack and nesting count, stores a FieldCharInfo on those attributes and adds the begin, separate
 * or end mark. The same info is left in reader._fldChar while the tag is open, so FldDataHandler
 * can set its value; endElement clears it.
 */
package com.tf.write.text.xml;

/**
 * Handles the field characters of a field (begin, separate and end), keeps
 * the field state of the reader up to date and adds the matching field
 * character content.
 */
class FldCharHandler extends com.tf.write.text.xml.TagHandler {

    private final com.tf.write.text.xml.XMLReader reader;
    
    FldCharHandler(com.tf.write.text.xml.XMLReader reader) {
        super(reader);
        this.reader = reader;
    }

    public void startElement(XML.Tag tag, AttributeSet2 atrs) {

        // get the attribute list

        PropertyTable gla = (PropertyTable)atrs.get(ElementProperties.ATTRIBUTE_LIST_KEY);

        // get the type of the field character
        String type = (String)gla.get(XmlAttrName.fldCharType);
        // The lock attribute is optional; when it is absent, the info's on/off state stays as
        // constructed.
        String lock = (String)gla.get(XmlAttrName.fldLock);

        // Every field char marks the current character attributes as a field marker, whatever its
        // type.
        ElementProperties.setFieldMarker(reader._charAttr, true);

        // The insert-fragment flag is rewritten on every field char, so it mirrors the reader's
        // current mode rather than a value left from an earlier run.
        if (reader.isInsertFragment()) {
            ElementProperties.setInsertFragment(reader._charAttr, true);
        } else {
            ElementProperties.setInsertFragment(reader._charAttr, false);
        }
        // One info object is filled per tag and shared: the attributes and reader._fldChar both
        // refer to it.
        FieldCharInfo info = new FieldCharInfo();

        // A null type skips all three branches and adds no mark, yet the field marker and info are
        // still stored.
        if (type != null) {
            // check if this is the begin char
            if (type.equals(FieldCharInfo.FIELD_CHARS[0])) {
                info.setKind(0);

                // The stack is prepared only when the outermost field begins.
                if (reader._fldState.size() == 0) {
                    reader._fldState.prepare();
                }
                // A begin while another field is still pending means nesting, so the level goes up
                // by one.
                if (reader.isInFieldBlock()) {
                    // this is a nested field
                    reader.nestFieldCount++;
                }

                // set the result attribute

                ElementProperties.setFieldResult(reader._charAttr, (reader._fieldInfo == null) ? reader.nestFieldCount
                        : reader._fieldInfo.getLevel());

                /* now we have one level or more */

                reader.setInFieldBlock(true);

                // The push comes after the nesting count moves. If the outer field is at count 1,
                // a begin inside it raises the count to 2 and the stack becomes [1, 1].
                reader._fldState.begin();
                // A begin is flagged as separated and ended, just like an end char.
                ElementProperties.setFieldSeparated(reader._charAttr, true);
                ElementProperties.setFieldEnd(reader._charAttr, true);
            }

            // check if this is the separate char
            if (type.equals(FieldCharInfo.FIELD_CHARS[1])) {
                info.setKind(1);

                // Only the innermost state changes, to 2; nestFieldCount is left alone.
                reader._fldState.separate();

                ElementProperties.setFieldResult(reader._charAttr, (reader._fieldInfo == null) ? reader.nestFieldCount
                        : reader._fieldInfo.getLevel());
                ElementProperties.setFieldSeparated(reader._charAttr, true);
            }
            // check if this is the end char
            if (type.equals(FieldCharInfo.FIELD_CHARS[2])) {
                info.setKind(2);

                // With nestFieldCount 2, an inner end pops one state and lowers the count to 1;
                // the next end, at 1, leaves the field block and close empties whatever the stack
                // still holds.
                reader._fldState.end();

                // The result level is recorded before the count drops, so an inner end at level 2
                // is stamped 2.
                ElementProperties.setFieldResult(reader._charAttr, (reader._fieldInfo == null) ? reader.nestFieldCount
                        : reader._fieldInfo.getLevel());

                // At level 1 the end closes the whole field, while deeper levels only step out by
                // one, so each begin/end pair must stay balanced.
                if (reader.nestFieldCount == 1) {
                    // cancel the field
                    reader.setInFieldBlock(false);
                    reader._fldState.close();
                } else {
                    // cancel the last level
                    reader.nestFieldCount--;
                }

                ElementProperties.setFieldSeparated(reader._charAttr, true);
                ElementProperties.setFieldEnd(reader._charAttr, true);
            }
        }
        // Values matching neither on/off entry leave the lock state unset.
        if (lock != null) {
            if (lock.equals(FieldCharInfo.ON_OFF_VALUES[0])) {
                info.setOnOff(0);

            }
            if (lock.equals(FieldCharInfo.ON_OFF_VALUES[1])) {
                info.setOnOff(1);

            }
        }

        ElementProperties.setFieldInfo(reader._charAttr, info);

        /*
         * add a field char content
         */
        if (type != null && type.equals(FieldCharInfo.FIELD_CHARS[0])) {
            // The content char is added after the attributes above are set, so it carries them.
            reader.addContent(com.tf.write.text.xml.XMLDocument.FIELD_BEGIN, 0, 1, false);
        }

        /*
         * add a field char content
         */
        if (type != null && type.equals(FieldCharInfo.FIELD_CHARS[1])) {
            reader.addContent(com.tf.write.text.xml.XMLDocument.FIELD_SEPARATE, 0, 1, false);
        }

        /*
         * add a field char content
         */
        if (type != null && type.equals(FieldCharInfo.FIELD_CHARS[2])) {
            reader.addContent(com.tf.write.text.xml.XMLDocument.FIELD_END, 0, 1, false);
        }

        // record that this is a field char
        reader._fldChar = info;
        // The flag stays set until endElement, which is what lets FldDataHandler accept field
        // data.
        reader.setInW_fldChar(true);
    }

    public void endElement(XML.Tag tag) {
        // After this, a field data tag no longer finds the flag, so it is reported rather than
        // stored.
        reader._fldChar = null;
        reader.setInW_fldChar(false);
    }

}
