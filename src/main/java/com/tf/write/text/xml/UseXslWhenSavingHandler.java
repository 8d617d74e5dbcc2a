/*
 * Tag handler that, after base handleTag, sets visibility on the target of the reader's current
 * _cAttr from the tag's w:val.
 */
package com.tf.write.text.xml;

/**
 * A handler which sets the visibility flag from the tag's value attribute.
 */
public class UseXslWhenSavingHandler extends TagHandler {
    
    private final XMLReader reader;
    
    public UseXslWhenSavingHandler(XMLReader reader) {
        super(reader);
        this.reader = reader;
    }

    public void handleTag(XML.Tag name, AttributeSet2 att) {
        super.handleTag(name, att);
        
        String wVal = (String) ((PropertyTable) att.get(ElementUtil.ATTRIBUTE_LIST_KEY)).get(XmlAttrName.wVal);
        // Only the exact value "off" hides the target; a missing value or any other value makes it
        // visible.
        if (wVal != null && wVal.equals("off")) {
            // Both branches write the same target, so the last occurrence of the tag wins.
            ElementUtil.setVisibility(reader._cAttr.getTarget(),false);
        } else {
            ElementUtil.setVisibility(reader._cAttr.getTarget(),true);
        }
    }
}
