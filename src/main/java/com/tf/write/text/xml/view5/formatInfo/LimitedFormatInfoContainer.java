/*
 * A format container whose spacing is a fixed limit given at construction instead of a value taken
 * from its parent. Unlike ElementFormatInfoContainer, its getChildElements asks every child and
 * passes startElement down to each one.
 */
package com.tf.write.text.xml.view5.formatInfo;

import com.tf.write.text.xml.Element;

import java.util.ArrayList;

public class LimitedFormatInfoContainer extends FormatInfoContainer {

    private int limit = 0;
    
    public LimitedFormatInfoContainer(Element element, int limit) {
        super(element);
        this.limit = limit;
    }

    /**
     * The int limit is returned as a float; a cell built with 2000 reports 2000.0.
     */
    public float getSpacing() {
        return limit;
    }
    
    /**
     * Returns null, not an empty array, when no child yields elements.
     */
    public Element[] getChildElements(Element startElement) {
    	ArrayList list = new ArrayList(10);
        for (int i = 0; i < getChildCount(); i++) {
        	FormatInfo fi = getChild(i);
            Element[] elements = fi.getChildElements(startElement);
            if (elements != null) {
                for (int l = 0; l < elements.length; l++) {
                	list.add(elements[l]);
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
