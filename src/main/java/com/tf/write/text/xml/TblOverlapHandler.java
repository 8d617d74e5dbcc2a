/*
 * In the onStart hook, turns the tag's val into an on/off setting stored through setTableFlag in
 * the document's settings, whatever context the tag appears in; the base onStart call does
 * nothing.
 */
package com.tf.write.text.xml;

public class TblOverlapHandler extends TagHandler {
    /********************************* # variables # *****************************/
    private final XMLReader reader;
    
    
    /********************************* # constructor # *****************************/
    public TblOverlapHandler(XMLReader theReader) {
        super(theReader);
        reader = theReader;
    }
    
    /********************************* # implements # *****************************/
    public void onStart(XML.Tag tag, AttributeSet2 attrs) {
        super.onStart(tag, attrs);
        // The attribute list must be present, or the get on it throws a NullPointerException.
        PropertyTable ptbl = (PropertyTable)attrs.get(ElementUtil.ATTRIBUTE_LIST_KEY);
        String onOff = (String)ptbl.get(XmlAttrName.wVal);
        // Any value but "off", including a missing one, sets the flag.
        if (onOff != null && onOff.equals("off"))
            ElementUtil.setTableFlag(reader.getDocument().getSettings(), false);
        else
            ElementUtil.setTableFlag(reader.getDocument().getSettings(), true);
    }
}
