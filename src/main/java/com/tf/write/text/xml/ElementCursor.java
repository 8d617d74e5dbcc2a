/*
 * Pairs an element with a counter that starts at -1 and only ever moves up by one. The static
 * helpers let other classes in the package reach the private getter and advance method, and the
 * package constructor forwards to the private one.
 */
package com.tf.write.text.xml;

class ElementCursor
    implements Cloneable
{

    private ElementCursor(ElementIterator elementiterator, Element element)
    {
        owner = elementiterator;
        this.element = element;
        // Starting at -1 means the first advance yields index 0.
        index = -1;
    }

    private void advance()
    {
        index++;
    }

    private Element getElement()
    {
        return element;
    }

    private int getIndex()
    {
        return index;
    }

    /**
     * Object.clone copies the fields, so the clone shares the element and owner but advances its
     * own index.
     */
    protected Object clone()
        throws CloneNotSupportedException
    {
        return super.clone();
    }

    ElementCursor(ElementIterator elementiterator, Element element, XmlPlaceholder xmlplaceholder)
    {
        this(elementiterator, element);
    }

    static Element getElement(ElementCursor elementcursor)
    {
        return elementcursor.getElement();
    }

    static int getIndex(ElementCursor elementcursor)
    {
        return elementcursor.getIndex();
    }

    static void advance(ElementCursor elementcursor)
    {
        elementcursor.advance();
    }

    private final ElementIterator owner;
    Element element;
    int index;
}
