/*
 * A format container that locates a given element among its children and collects child elements.
 * The offset it reports is the sum of the sizes of the children before the match plus the position
 * inside the matching child.
 */
package com.tf.write.text.xml.view5.formatInfo;

import com.tf.write.text.xml.Element;

import java.util.ArrayList;

public class ElementFormatInfoContainer extends FormatInfoContainer {

    public ElementFormatInfoContainer(Element element) {
        super(element);
    }
    
    /**
     * Each child writes its size into tArr and returns -1 when it does not hold the element.
     * ret[0] is the running total plus the child's value; ret[1] is the child's own value. {-1,
     * -1} means no child matched.
     */
    public int[] findElementSpan(Element element){
        int[] ret = {-1, -1};
        int offset = 0;
        int[] tArr = {0};
        for (int i = 0; i < getChildCount(); i++) {
            FormatInfo fi = getChild(i);
            int t = fi.findElementOffset(element, tArr);
            if (t > -1) {
                ret[0] = offset + t;
                ret[1] = t;
                return ret;
            }
            offset += tArr[0];
        }
        return ret;
    }
    
    /**
     * Same walk as findElementSpan, but it asks each child for the element's end offset.
     */
    public int[] findElementSpanEnd(Element element){
        int[] ret = {-1, -1};
        int offset = 0;
        int[] tArr = {0};
        for (int i = 0; i < getChildCount(); i++) {
            FormatInfo fi = getChild(i);
            int t = fi.findElementEndOffset(element, tArr);
            if (t > -1) {
            	ret[0] = offset + t;
                ret[1] = t;
                return ret;
            }
            offset += tArr[0];
        }
        return ret;
    }

	/**
	 * A null startElement collects from every child; otherwise only the child whose element is
	 * startElement contributes. Returns null, not an empty array, when nothing is found.
	 */
	public Element[] getChildElements(Element startElement) {
		ArrayList list = new ArrayList(10);
        for (int i = 0; i < getChildCount(); i++) {
            FormatInfo fi = getChild(i);
            Element element = fi.getElement();
            if (startElement == null || startElement == element) {
                Element[] elements = fi.getChildElements(startElement);
                if (elements != null) {
                    for (int l = 0; l < elements.length; l++) {
                    	list.add(elements[l]);
    				}
                }
            }
        }
        int size = list.size();
	    if (size == 0) {
	        return null;
	    } else {
	        Element[] elements = new Element[size];
	        list.toArray(elements);
	        return elements;
	    }
	}

}
