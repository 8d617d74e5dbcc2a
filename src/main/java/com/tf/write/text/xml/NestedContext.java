/*
 * At construction, collects every element whose NAME_KEY attribute is the given tag object by
 * walking the tree depth first, then exposes the elements one at a time through the XmlContext
 * accessors. current starts at 0 and reset() advances it. isOpen() reports whether an element is
 * still available, and the accessors index the list directly, so they may only be called while it
 * is true.
 */
package com.tf.write.text.xml;

import java.util.ArrayList;

/**
 * Walks the elements of a document named by a tag, in document order, nested ones included: the
 * context stands on one element at a time and reset() moves it to the next.
 */
public class NestedContext extends XmlContext {

    private final XML.Tag tag;

    private final ArrayList<Element> elements = new ArrayList<>();

    private int current;

    public NestedContext(XML.Tag tag, XMLDocument doc) {
        this.tag = tag;
        collect(doc.getDefaultRootElement());
    }

    /** Whether the walk goes on into the children of an element it takes. */
    boolean descends() {
        return true;
    }

    private void collect(Element e) {
        // The tag is compared by identity, not with equals.
        boolean match = e.getAttributes().get(ElementProperties.NAME_KEY) == tag;
        if (match) {
            elements.add(e);
        }
        // The children of a matching element are visited only while descends() returns true, so a
        // subclass returning false collects only the outermost matches.
        for (int i = 0; !e.isLeaf() && (!match || descends()) && i < e.getChildCount(); i++) {
            collect(e.getChild(i));
        }
    }

    public PropertyTable getProperties() {
        return elements.get(current).getAttributes();
    }

    /** The end offset of the current element. */
    public int getIndex() {
        return elements.get(current).getEndOffset();
    }

    /** The start offset of the current element. */
    public int getLevel() {
        return elements.get(current).getStartOffset();
    }

    public XML.Tag getTag() {
        return tag;
    }

    /**
     * With no matching element the context is closed from the start.
     */
    public boolean isOpen() {
        return current < elements.size();
    }

    public void reset() {
        current++;
    }
}
