/*
 * Writes a footnote's reference mark into the text as one marker character, after setting the run
 * type on the current character attributes.
 */
package com.tf.write.text.xml;

/**
 * 태그마다 한 글자 길이의 내용을 추가하는 핸들러
 *  
 */
public class FootnoteRefHandler extends TagHandler {
    private final XMLReader reader;
    
    public FootnoteRefHandler(XMLReader rdr) {
        super(rdr);
        reader = rdr;
    }

    public void handleStart(final XML.Tag tagName, final AttributeSet2 attrSet) {
        // the note's own mark, shown as its number (run type 11)
        ElementUtil.setCharProperty(reader._charAttr, 11);
        // The base handleStart is not called; the marker carries whatever _charAttr holds at this
        // point.
        reader.addContent(XMLDocument.CONTENT_MARKER, 0, 1, false);         
    }
}
