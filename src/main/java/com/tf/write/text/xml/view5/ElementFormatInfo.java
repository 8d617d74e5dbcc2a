package com.tf.write.text.xml.view5;

import com.tf.write.text.xml.Bias;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.event.ChangeEvent2;
import com.tf.write.text.xml.view5.formatInfo.ElementFormatInfoContainer;
import com.tf.write.text.xml.view5.formatInfo.FormatInfo;
import com.tf.write.text.xml.view5.formatInfo.FormatInfoContainer;
import com.tf.write.text.xml.view5.formatInfo.LineFormatInfo;

/**
 * This class provides document-wise line based information for 
 * <code>Element</code>s in the document.
 *
 */
public class ElementFormatInfo extends FormatInfoContainer
{

    private TextDocumentView layoutSource;
    /**
     * Create a new ElementFormatInfo
     */
    public ElementFormatInfo(Element owner, TextDocumentView layoutSource) {
        super(owner);
	this.layoutSource = layoutSource;
    }

    /**
     * Rebuilds the children under this object's lock, so it cannot overlap the synchronized event
     * dispatch or line lookups.
     */
    public synchronized void refresh() {
        createChildren();
    }

    public synchronized void dispatchEvent(ChangeEvent2 e) {
        super.dispatchEvent(e);
    }

    public synchronized void dispatchForwardEvent(ChangeEvent2 e) {
        super.dispatchForwardEvent(e);
    }

    public synchronized void dispatchBackwardEvent(ChangeEvent2 e) {    
        super.dispatchBackwardEvent(e);
    }

    public synchronized LineFormatInfo getLineFormatInfo(int row) {
        return super.getLineFormatInfo(row);
    }

    /**
     * Returns position information for the given Element, as reported by
     * the first child container.
     * 
     * @param element The Element to be located
     * @return The position information for the Element
     */
    public int[] getPageRange(Element element) {
        // Assumes the first child exists and is an ElementFormatInfoContainer; otherwise getChild
        // or the cast fails.
        ElementFormatInfoContainer topFormat = (ElementFormatInfoContainer) getChild(0);
        return topFormat.findElementSpan(element);
    }

    /**
     * Returns position information for the end of the given Element, as
     * reported by the first child container.
     * 
     * @param element The Element to be located
     * @return The position information for the Element
     */
    public int[] getSectionPageRange(Element element) {
        ElementFormatInfoContainer topFormat = (ElementFormatInfoContainer) getChild(0);
        return topFormat.findElementSpanEnd(element);
    }
    
    /** Replaces the format tree (drops it when info is null). */
    public synchronized void setFormatInfo(FormatInfo info) {
        replaceChildren(0, getChildCount(), info == null ? null : new FormatInfo[] { info });
    }

    public Element[] getChildElements(Element e) {
        return getChild(0).getChildElements(e);
    }
    
    /**
     * The superclass uses Integer.MIN_VALUE for "no such offset"; callers here get -1 instead. The
     * same holds for the three methods below.
     */
    public int nextCharOffset(int offset)
    {
        int offset2 = super.nextCharOffset(offset);
        return offset2 == Integer.MIN_VALUE ? -1 : offset2;
    }

    public int prevCharOffset(int offset)
    {
        int offset2 = super.prevCharOffset(offset);
        return offset2 == Integer.MIN_VALUE ? -1 : offset2;
    }

    public int nextWordOffset(int offset)
    {
        int offset2 = super.nextWordOffset(offset);
        return offset2 == Integer.MIN_VALUE ? -1 : offset2;
    }

    public int prevWordOffset(int offset)
    {
        int offset2 = super.prevWordOffset(offset);
        return offset2 == Integer.MIN_VALUE ? -1 : offset2;
    }

    /**
     * Walks down from this container, taking the child that holds the offset at each level, until
     * it reaches a keep-together format. Returns null when some level has no child for the offset.
     */
    public FormatInfo getFormatInfoAt(int offset)
    {
        return findFormatWithValue(offset);
    }

    public FormatInfo findFormatWithValue(int offset)
    {
        FormatInfo current = this;

        while (!current.isKeepTogether()) {
            final int child = current.findOffset(offset, Bias.FORWARD);
            if (child == -1) {
                return null;
            } else {
                current = current.getChild(child);
            }
        }

        return current;
    }
}
