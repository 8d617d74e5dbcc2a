/*
 * Splits into five methods an implementation supplies and aliases built on them. getOffset is
 * getStart; getLength is getEnd minus getStart, so start 4 and end 9 give 5. getDocument is
 * getRange(), and getChange and getRange(Element) both call resolve. Overriding an abstract method
 * changes every alias built on it.
 */
package com.tf.write.text.xml.event;

import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.XMLEditorModel;

/**
 * A change of the document model: where it happened, its kind and the element changes it made.
 * An edit supplies the five abstract methods; listeners read it through the others.
 */
public interface ChangeEvent2 {
    int getStart();

    /** Offset just past the changed range. */
    int getEnd();

    EditEventType getType();

    /** The document that changed. */
    XMLEditorModel getRange();

    /** The change made to the children of the given element, or null if it has none. */
    ElementRange resolve(Element e);

    default int getOffset() {
        return getStart();
    }

    default int getLength() {
        return getEnd() - getStart();
    }

    default XMLEditorModel getDocument() {
        return getRange();
    }

    default ElementRange getChange(Element e) {
        return resolve(e);
    }

    default ElementRange getRange(Element e) {
        return resolve(e);
    }
}
