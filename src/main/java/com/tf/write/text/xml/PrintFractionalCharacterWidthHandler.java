/*
 * Each start of the tag stores Boolean true under TRUE_VALUE_KEY in the document's attributes,
 * after the superclass start handling. Nothing here ever stores false, so this tag can only switch
 * the value on.
 */
package com.tf.write.text.xml;

/**
 * Handler for element properties which map a boolean value to an element,
 * ie. if the tag is present, then the boolean is "true".
 */
public class PrintFractionalCharacterWidthHandler extends TagHandler
{
    private final XMLReader reader;

    public PrintFractionalCharacterWidthHandler(XMLReader reader) {
        super(reader);
        this.reader = reader;
    }

    public void handleStart(XML.Tag tag, AttributeSet2 omittedAttr) {
        super.handleStart(tag, omittedAttr);
        // Mere presence sets true; attributes on the tag are not read.
        reader.getDocument().getAttributes().addAttribute(ElementUtil.TRUE_VALUE_KEY,new Boolean(true));
    }
}
