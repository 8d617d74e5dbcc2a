/*
 * Builds views for elements, creating a TextDocumentView only when the element's name attribute is
 * the WORD_DOCUMENT tag.
 */
package com.tf.write.text.xml;

public class TableViewFactory implements LayoutContext {

	public ElementView createView(Element ele){
	    Object o = ele.getAttributes().get(ElementUtil.NAME_KEY);
        
        if (o instanceof XML.Tag) {
            XML.Tag tag = (XML.Tag)o;
            if (tag == XML.Tag.WORD_DOCUMENT) {
                return new com.tf.write.text.xml.view5.TextDocumentView(ele);
            } 
        }
        // Every other element, including one with no tag name, yields null.
        return null;
    }

}
