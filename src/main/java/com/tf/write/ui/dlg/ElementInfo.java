/*
 * Pairs a document element with a start and an end offset that callers set and read freely, and
 * tests the element's tag name to tell tables ("w:tbl") from paragraphs ("w:p").
 */
package com.tf.write.ui.dlg;

import com.tf.write.text.xml.Element;

/**
 * element start/end offset
 */
public class ElementInfo {

    Element element;
    int startOffset;
    int endOffset;

    public ElementInfo(Element element, int so, int eo) {
        this.element = element;
        startOffset = so;
        endOffset = eo;
    }

    /**
     * The comparison is exact and case-sensitive on the full prefixed name, so "w:p" matches but
     * "p" or "W:P" does not.
     */
    public boolean hasTagName(String tagName) {
        if (element.getName().equals(tagName)) {
            return true;
        }
        return false;
    }

    public boolean isTable() {
        return hasTagName("w:tbl");
    }

    public boolean isParagraph() {
        return hasTagName("w:p");
    }

    public Element getElement() {
        return element;
    }

    public void setElement(Element element) {
        this.element = element;
    }

    public int getEndOffset() {
        return endOffset;
    }

    public void setEndOffset(int endOffset) {
        this.endOffset = endOffset;
    }

    public int getStartOffset() {
        return startOffset;
    }

    public void setStartOffset(int startOffset) {
        this.startOffset = startOffset;
    }
}
