/*
 * Passes the attribute table of each tag it receives straight to XMLReader.setDirection, the same
 * route BottomHandler takes with other fixed arguments.
 */
package com.tf.write.text.xml;

public class BetweenHandler extends TagHandler {
    private final XMLReader reader;


    public BetweenHandler(XMLReader xmlReader) {
        super(xmlReader);
        this.reader = xmlReader;
    }


    public void handleTag(XML.Tag tagName, AttributeSet2 tagAttrs) {
        // The table is fetched under ElementUtil.TAG_ATTRIBUTES and cast without a null check.
        PropertyTable st = (PropertyTable)tagAttrs.getAttribute(ElementUtil.TAG_ATTRIBUTES);
        // The spacing attributes go to the reader with the fixed arguments 4 and 0; this handler
        // keeps no state.
        reader.setDirection(st, 4, 0);
    }

} // end of class BetweenHandler
