/*
 * After the base apply handling, reads w:val from the tag's attribute list and writes it as an
 * on/off flag into the document properties through ElementUtil.setFlag; the tag's end is
 * inherited.
 */
package com.tf.write.text.xml;

/**
 * This is the generic handler for boolean attributes
 */
public class OrigWordTableRulesHandler extends TagHandler{
    private final XMLReader reader;
    
    public OrigWordTableRulesHandler(XMLReader reader){
        super(reader);
        this.reader = reader;
    }

    /**
     * @see TagHandler#apply(XML.Tag, AttributeSet2)
     */
    public void apply(XML.Tag tag, AttributeSet2 att){
        super.apply(tag, att);
        
        // A tag without an attribute list throws NullPointerException on the getValue call below.
        PropertyTable pt = (PropertyTable) att.getAttribute(ElementUtil.ATTRIBUTE_LIST_KEY);
        // A missing val attribute counts as on, so only the literal "off" turns the flag off.
        String val = (String)pt.getValue(WordAttributes.wVal);
        
        // Any other value, including "false" or "0", sets the flag on.
        if(val != null && val.equals("off")) {
            // The match is case-sensitive: only "off" lands here, so "Off" sets the flag on.
            ElementUtil.setFlag(reader.getDocument().getProperties(), false);
        } else {
            ElementUtil.setFlag(reader.getDocument().getProperties(), true);            
        }
	}
}
