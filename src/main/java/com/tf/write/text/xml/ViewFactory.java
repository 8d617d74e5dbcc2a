package com.tf.write.text.xml;

import com.tf.write.text.xml.view5.TextDocumentView;

public class ViewFactory implements LayoutContext {


    /**
     * Creates a view from an element.
     */
    public ElementView createView(Element element) {
        // Only elements named by the WORD_DOCUMENT tag get a view. Any other tag, or a name that
        // is not a tag, yields null.
        Object name = element.getAttributes().getAttribute(ElementUtil.NAME_KEY);

        if (name instanceof XML.Tag) {
            XML.Tag tag = (XML.Tag) name;
            if (tag == XML.Tag.WORD_DOCUMENT) {
                return new TextDocumentView(element);                
            } 
        } 
        
        return null;
        
    } // end of createView()


} // end of class ViewFactory
