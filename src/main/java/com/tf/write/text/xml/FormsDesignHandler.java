/*
 * After the base handleTag has run, turns the element's w:val into the enabled flag of the
 * document settings.
 */
package com.tf.write.text.xml;

/**
 * Reads a boolean flag element: only val="off" disables it. A missing val, or any other value,
 * enables it.
 */
public class FormsDesignHandler extends TagHandler {
    public FormsDesignHandler(XMLReader xmlReader) {
        super(xmlReader);
        reader = xmlReader;
    }

    public void handleTag(XML.Tag tag, AttributeSet2 attrSet) {
        // The base handling runs before the flag is written.
        super.handleTag(tag, attrSet);

        // the val="off" can mean false
        // if something other than "off" then the element exists make it True
        PropertyTable pt = (PropertyTable) attrSet.getAttribute(ElementUtil.ATTRIBUTE_LIST_KEY);
        // pt must not be null, or this line throws a NullPointerException.
        String val = (String) pt.getValue(XmlAttrName.wVal);
        if (val != null && val.equals("off") == true)
            ElementUtil.setFlagEnabled( reader.getDocument().getDocumentSettings(), false);
        else
            ElementUtil.setFlagEnabled( reader.getDocument().getDocumentSettings(), true);

    }

    private final XMLReader reader;
}
