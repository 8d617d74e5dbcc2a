/*
 * Groups the ranges to export that share one enclosing element: it keeps that element, the
 * document and the ranges in the order added, and hands the ranges out by index.
 */
package com.tf.write.export;

import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.Rangeable;
import com.tf.write.text.xml.XMLDocument;

import java.util.Vector;

/**
 * This maintains list of Rangeables in one structual tag 
 */
public class ExportSegment {
    
    private XMLDocument range;
    
    private Element element;
    
    private Vector ranges;
    
    public ExportSegment(XMLDocument r, Element element) {
        this.range = r;
        this.element = element;
        ranges = new Vector();
    }
    
    public void addRange(Rangeable r) {
        ranges.add(r);
    }
    
    public Rangeable getRange(int index) {
        // An index past the last range yields null rather than an exception.
        if (index > ranges.size() - 1)
            return null;
        return (Rangeable)ranges.get(index);
    }
    
    public int getRangeCount() {
        return ranges.size();
    }
    
    public Element getElement() {
        return this.element;
    }
}
