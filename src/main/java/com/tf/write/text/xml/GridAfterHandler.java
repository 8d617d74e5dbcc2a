/*
 * When the tag starts, picks the style or row attributes from the reader state. It then applies to
 * them a value the reader derives from the tag's attribute list.
 */
package com.tf.write.text.xml;

/**
 * Handler that applies the tag's value to the style or row attributes,
 * depending on the reader state.
 */
public class GridAfterHandler extends TagHandler
{
    private final XMLReader reader;

    public GridAfterHandler(XMLReader reader) {
        super(reader);
        this.reader = reader;
    }

    public void handleStart(XML.Tag tag, AttributeSet2 omittedAttr) {

        AttributeSet2 toPopulate = null;
        
        // Style body takes precedence over row properties; outside both the tag is ignored.
        if (reader.isInW_style()) {
            toPopulate = reader._styleAttr;
        } else if (reader.isInW_tr()) {
            toPopulate = reader._rowAttr;
        }
        if (toPopulate != null) {
            PropertyTable attrList = (PropertyTable)omittedAttr.getAttribute(ElementUtil.ATTRIBUTE_LIST_KEY);
            // The base handleStart is never called. The attribute list is read only once a target
            // exists, so its absence matters only inside a style or row.
            ElementUtil.applyValue(toPopulate, reader._getHandlerForTag(attrList));
        }
    }
}
