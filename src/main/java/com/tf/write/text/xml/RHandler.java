/*
 * Tracks runs in the body. A start tag flushes _amlParseBuffer into _parseBuffer, runs the
 * superclass start, sets the reader's in-run flag and gives the run new character attributes. An
 * end tag clears the flag. Outside the body both tags do nothing, not even the superclass call.
 */
package com.tf.write.text.xml;

/**
 * Starts a run in the body, first moving any buffered items into the main parse buffer.
 */
public class RHandler extends TagHandler{

	private final XMLReader reader;
	
	public RHandler(final XMLReader reader) {
        super(reader);
        
		this.reader = reader;
    }

    /**
     * {@inheritDoc}
     */
    public void startTag(XML.Tag tag, AttributeSet2 attrs){
        if (reader.isInW_body()) {
            // Buffered items are appended in their original order before the run begins, then the
            // buffer is emptied so they are never added twice.
            if (reader._amlParseBuffer.size() > 0) {
                // The loop walks an array copy of the buffer. For example, three buffered items
                // are appended to _parseBuffer in order, after whatever it already holds.
                Object[] objs = reader._amlParseBuffer.toArray();
                int size = objs.length;
                for (int i = 0; i < size; i++) {
                    reader._parseBuffer.addElement(objs[i]);
                }
                reader._amlParseBuffer.removeAllElements();
            }

            super.startTag(tag, attrs);
            // The flag is what RFontsHandler and RStyleHandler test with isInW_r to send run
            // properties to _charAttr.
            reader.setInW_r(true);

            // Each run gets fresh character attributes carrying the style resolver.
            reader._charAttr = new StyleAttributes();
            //style resolver
            reader._charAttr.addAttribute(ElementProperties.RESOLVER_KEY, reader._context.getStyleResolver());
        }
    }
    
    /**
     * {@inheritDoc}
     */
    public void endTag(XML.Tag tag){
        if (reader.isInW_body()) {
            reader.setInW_r(false);
        }
    }

}
