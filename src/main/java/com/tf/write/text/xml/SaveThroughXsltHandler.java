/*
 * Runs the base handleStart for each tag, then reads w:val from the tag's attribute list and
 * writes the visibility flag into the document's current run attributes. An absent w:val counts as
 * on, just like any value other than "off". Because the flag is written into the current run
 * attributes on every tag, it holds for whatever run is being built until another such tag changes
 * it.
 */
package com.tf.write.text.xml;

/**
 * <code>SaveThroughXsltHandler</code> is a class to handle specially the visibility flag.
 * A value of "off" clears the flag; any other value sets it.
 */
public class SaveThroughXsltHandler extends TagHandler {
    
    /*****************************************************/
    /********************** fields ***********************/
    /*****************************************************/
    
    private final XMLReader reader;

    
    /*****************************************************/
    /******************** constructors *******************/
    /*****************************************************/

    /**
     * Constructs with the loader.
     */
    public SaveThroughXsltHandler(XMLReader _reader) {
        super(_reader);
        this.reader = _reader;
    }

    
    /*****************************************************/
    /******************** methods override ***************/
    /*****************************************************/

    public void handleStart (XML.Tag el, AttributeSet2 atts) {
        super.handleStart(el, atts);
        // The tag's attributes are reached through ATTRIBUTE_LIST_KEY and cast to PropertyTable.
        PropertyTable atrb = (PropertyTable)atts.get(ElementUtil.ATTRIBUTE_LIST_KEY);
        String val = (String)atrb.get(XmlAttrName.wVal);
        if (val != null && val.equals("off")) {
            // The setting goes to getRunAttributes(), the reader's current run attributes, not to
            // document-wide settings.
            ElementUtil.setVisibilityFlag(reader.getDocument().getRunAttributes(), false);
        } else {
            ElementUtil.setVisibilityFlag(reader.getDocument().getRunAttributes(), true);
        }
    }
}
