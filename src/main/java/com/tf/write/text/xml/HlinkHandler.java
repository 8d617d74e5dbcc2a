/*
 * Turns a hyperlink element into a field in the text. process writes a begin mark, the instruction
 * text and a separate mark. finish writes the end mark, so content read between the two calls
 * becomes the field result. Both steps share reader state: _charAttr is replaced before each part,
 * _fldState follows begin, separate and end, and nestFieldCount tracks nesting. Each finish must
 * follow a matching process.
 */
package com.tf.write.text.xml;

import com.tf.write.text.xml.XML.Tag;

/**
 * This is the handler for field 'hyperlink'.
 */
class HlinkHandler extends TagHandler {

    private final XMLReader reader;

    /**
      * Construct with a reader.
      * @param _reader
      */
    HlinkHandler(final XMLReader _reader) {
        super(_reader);
        this.reader = _reader;
    }

    /**
     * Writes the begin mark, the Hyperlink instruction and the separate mark
     * of the field.
     * 
     * @param t
     * @param newAttr
     */
    public void process(final Tag t, final AttributeSet2 newAttr){
        // The base process runs first, and only then are the field parts added.
        super.process(t, newAttr);
        
		// Assumes the attribute list is present; a null list throws on the first get below.
		PropertyTable xmlAttrs = (PropertyTable) newAttr
				.getAttribute(ElementUtil.ATTRIBUTE_LIST_KEY);

		String bookmark = (String) xmlAttrs.get(XmlAttrName.wBookmark);
		String target = (String) xmlAttrs.get(XmlAttrName.wTarget);
		String screenTip = (String) xmlAttrs.get(XmlAttrName.wScreenTip);
		String arbLocation = (String) xmlAttrs.get(XmlAttrName.wArbLocation);
		String noHistory = (String) xmlAttrs.get(XmlAttrName.wNoHistory);
		String dest = (String) xmlAttrs.get(XmlAttrName.wDest);
        
		// Each mark starts from fresh attributes so properties do not leak between the begin,
		// instruction and separate parts.
		reader._charAttr = new StyleAttributes();
		// Both branches write the flag, so every fresh attribute set carries the insert-fragment
		// state explicitly.
		if(reader.isInsertFragment()) 
			ElementUtil.setInsertFragment(reader._charAttr, true);
		else 
			ElementUtil.setInsertFragment(reader._charAttr, false);
		ElementUtil.setFieldChar(reader._charAttr, true);
		
		// Begin
		com.tf.write.text.xml.FieldInfo beginInfo 
			= new com.tf.write.text.xml.FieldInfo();
		// Field kinds used here: 0 begin, 1 separate, 2 end.
		beginInfo.setKind(0);

		{
			// A field state count of zero means no field is open, so the tracker is reset before
			// this one begins.
			if(reader._fldState.getStateCnt() == 0){
				reader._fldState.reset();
			}
			// Inside a bookmark start the field nesting depth goes up by one.
			if(reader.isInAml_annotation()){
				reader.nestFieldCount++;
			}
			// Known field info takes priority over the current depth.
			ElementUtil.setFieldType(reader._charAttr, reader._fieldInfo == null 
				? reader.nestFieldCount : reader._fieldInfo.getFieldType());
			
			reader.setInFieldBlock(true);
			reader._fldState.begin();

		}
		ElementUtil.setFieldMark(reader._charAttr, true);
		ElementUtil.setFieldBoundary(reader._charAttr, true);
		ElementUtil.setFieldInfo(reader._charAttr, beginInfo);
		// The begin mark is a single character that takes the field char, type, mark, boundary and
		// kind-0 info set above.
		reader.addContent(XMLDocument.FIELD_BEGIN, 0, 1, false);
        // The instruction text gets plain attributes without field marks.
        reader._charAttr = new StyleAttributes();		
		
        //Instruction
        StringBuffer field = new StringBuffer();
		// Example: dest "a", bookmark "b" gives ` Hyperlink "a" \l "b" `. The other read
		// attributes are not written.
		field.append(" Hyperlink");
		
		if (dest != null) {
			field.append(" \"" + dest + "\"");
		}
		if (bookmark != null) {
			field.append(" \\l \"" + bookmark + "\"");
		}
		if (screenTip != null) {
			field.append(" \\o \"" + screenTip + "\"");
		}

		// A trailing space ends the instruction before the separate mark.
		field.append(' ');
		// The array and field.length() describe the same characters, so the whole instruction is
		// added as plain text.
		reader.addContent(field.toString().toCharArray(), 0, field.length());

		
		// Separate
		reader._charAttr = new StyleAttributes();
		if(reader.isInsertFragment()) 
			ElementUtil.setInsertFragment(reader._charAttr, true);
		else 
			ElementUtil.setInsertFragment(reader._charAttr, false);
		ElementUtil.setFieldChar(reader._charAttr, true);
		
		com.tf.write.text.xml.FieldInfo separateInfo 
			= new com.tf.write.text.xml.FieldInfo();
		// The separate mark has no boundary flag, unlike the begin and end marks.
		separateInfo.setKind(1);
		reader._fldState.separate();
		
		ElementUtil.setFieldInfo(reader._charAttr, separateInfo);
		ElementUtil.setFieldMark(reader._charAttr, true);
		// The separate mark carries no field type; only the begin and end marks call setFieldType.
		reader.addContent(XMLDocument.FIELD_SEPARATE, 0, 1, false);
    }
    
    /**
     * Writes the end mark of the field.
     */
    public void finish(final Tag t) {
        // The base finish runs before the end mark is built.
        super.finish(t);
		
		reader._charAttr = new StyleAttributes();
		if(reader.isInsertFragment()) 
			ElementUtil.setInsertFragment(reader._charAttr, true);
		else 
			ElementUtil.setInsertFragment(reader._charAttr, false);
		ElementUtil.setFieldChar(reader._charAttr, true);
		
		// End
		com.tf.write.text.xml.FieldInfo endInfo 
		    = new com.tf.write.text.xml.FieldInfo();
		endInfo.setKind(2);
		ElementUtil.setFieldInfo(reader._charAttr, endInfo);
		
		// The tracker's end is called before the depth check reads currentFieldType.
		reader._fldState.end();

		// Read before the depth steps down below. So with no _fieldInfo, an end mark at depth 2
		// gets type 2, and the depth then becomes 1.
		ElementUtil.setFieldType(reader._charAttr, reader._fieldInfo == null 
			? reader.nestFieldCount : reader._fieldInfo.getFieldType());
		
		// At depth 1 the outermost field closes and the tracker is cleared; deeper fields only
		// step the depth down.
		if(reader.nestFieldCount == 1){
			// At depth 1 the count is not decremented and stays 1, and the reader leaves the field
			// block. A nested end leaves the reader inside the block.
			reader.setInFieldBlock(false);
				reader._fldState.clear();
		} else {
			reader.nestFieldCount--;
		}
		ElementUtil.setFieldMark(reader._charAttr, true);
		ElementUtil.setFieldBoundary(reader._charAttr, true);

		
		// The end mark is added last, after the depth and field state have been updated.
		reader.addContent(XMLDocument.FIELD_END, 0, 1, false);
            
    }
}
