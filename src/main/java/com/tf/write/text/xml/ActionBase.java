/*
 * Base for tag handlers: begin clears state through reset, and writing an element or a style ends
 * in process, whose empty default subclasses override.
 */
package com.tf.write.text.xml;

abstract class ActionBase implements TagWriter
{
    /** A handler the exporter makes for one of its tags. */
    ActionBase(XMLExporter exporter, Object access)
    {
    }

    public void begin()
    {
        reset();
    }

    public void write(Element element)
    {
        processElement(element);
    }

    public void write(Style style)
    {
        process(style);
    }

    public void reset()
    {
    }

    public void process(PropertyTable atts)
    {

    }

    /**
     * Elements reach process only through their attribute table.
     */
    public void processElement(Element element)
    {
        process(element.getAttributes());
    }
}
