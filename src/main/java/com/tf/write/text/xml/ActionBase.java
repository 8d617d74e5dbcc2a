package com.tf.write.text.xml;

/**
 * Base for actions that read a property table; the default methods do nothing.
 */
abstract class ActionBase
{
    public void reset()
    {
    }

    public void process(PropertyTable atts)
    {

    }

    public void processElement(Element element)
    {
        // Passes the element's attribute set to process().
        process(element.getAttributes());
    }
}
