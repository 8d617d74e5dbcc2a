/*
 * Inserts one break character into the body text for each w:br. A page or column break gets a copy
 * of the run attributes marked with its break type, and the previous run attributes are restored
 * afterwards.
 */
package com.tf.write.text.xml;

/** A break in a run (w:br): a page break is a form feed, a column break a shift out, any other break a line break. */
class BrHandler extends TagHandler {
    BrHandler(XMLReader reader) {
        super(reader);
    }

    public void startTag(XML.Tag t, AttributeSet2 a) {
        // Outside the body the tag is ignored.
        if (reader.isInW_body()) {
            boolean page = "page".equals(XMLReader.attr(a, XmlAttrName.wType));
            boolean column = "column".equals(XMLReader.attr(a, XmlAttrName.wType));
            // A missing or unrecognised w:type falls through to a line break.
            char[] c = page ? new char[] { '\f' } : column ? XMLDocument.SHIFT_OUT : XMLDocument.LINE_BREAK_MARK;
            AttributeSet2 run = reader._charAttr;
            // a page (column) break is a run of its own with break type 4 (5), as Insert Page Break (Column Break) makes it
            if (page || column) {
                // The run attributes are copied, never changed in place, so text after the break
                // keeps its own attributes; a null run becomes a fresh StyleAttributes.
                reader._charAttr = run == null ? new StyleAttributes() : run.copyAttributes();
                ElementProperties.setBreakType(reader._charAttr, page ? 4 : 5);
            }
            reader.addContent(c, 0, 1);
            // run is restored even when it was null, which returns the reader to exactly its state
            // before the break.
            if (page || column) reader._charAttr = run;
        }
    }
}
