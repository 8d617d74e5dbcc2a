/*
 * Implementers supply four methods. The defaults are aliases: getStartIndex returns getIndex,
 * getRemoved and getOldElements return getElements, and getAdded and getNewElements return
 * getOtherElements.
 */
package com.tf.write.text.xml.event;

import com.tf.write.text.xml.Element;

/**
 * The children of one branch element that an edit replaced: from index on, getElements() were
 * removed and getOtherElements() put in their place.
 */
public interface ElementRange {
    Element getElement();

    int getIndex();

    Element[] getElements();

    Element[] getOtherElements();

    default int getStartIndex() {
        return getIndex();
    }

    default Element[] getRemoved() {
        return getElements();
    }

    default Element[] getOldElements() {
        return getElements();
    }

    default Element[] getAdded() {
        return getOtherElements();
    }

    default Element[] getNewElements() {
        return getOtherElements();
    }
}
