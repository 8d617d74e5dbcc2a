/*
 * On each start tag, after the base startTag, reads objectId, shapeId and objType from the
 * attribute table and builds a StyleEntry. The entry goes into the reader's drawing map, keyed by
 * the numeric shape id. readTag only delegates to the base class.
 */
package com.tf.write.text.xml;

/**
 * Builds one StyleEntry per tag and stores it in the reader's style table under the shape id.
 */
class DrawingGridHorizontalOriginHandler extends TagHandler {
    /**
     * Supplies id parsing, the string lookup and the drawing map.
     */
    private final XMLReader reader;

    /**
     * Creates a new DrawingGridHorizontalOriginHandler object.
     *
     * @param reader the reader whose style table is filled
     */
    DrawingGridHorizontalOriginHandler(final XMLReader reader) {
        super(reader);
        this.reader = reader;
    }

    /**
     * Reads the tag and stores a new style entry built from its attributes.
     *
     * @param tag the tag
     * @param attributes the attributes of the tag
     */
    public void startTag(final XML.Tag tag,
        final AttributeSet2 attributes) {
        // Read the tag
        super.startTag(tag, attributes);

        // Store the entry under its shape id
        PropertyTable tagTable = (PropertyTable) attributes.
            getAttribute(ElementProperties.ATTRIBUTE_LIST_KEY);
        // An absent objectId gives null, which is stored in the entry as it is.
        final String objectId = (String) tagTable.get(
            XmlAttrName.objectId);
        // The shape id becomes the table key, so a repeated shape id replaces the earlier entry.
        final long shapeId = reader.getIntID((String) tagTable.
            get(XmlAttrName.shapeId));
        final String objType = (String) tagTable.
            get(XmlAttrName.objType);
        // Stays 0 when the tag has no objType attribute, rather than taking
        // StyleEntry.DEFAULT_TYPE.
        int type = 0;
        if (objType != null) {
            // getIndexOfString maps the objType text to the int type, with StyleEntry.DEFAULT_TYPE
            // passed as its second argument.
            type = reader.getIndexOfString(objType,
                    StyleEntry.DEFAULT_TYPE);
        }
        final StyleEntry currStyleEntry = new StyleEntry(objectId,
                shapeId, type);
        // The map is reached through the static getDrawingMap with this reader, and the shape id
        // is boxed as a Long key.
        XMLReader.getDrawingMap(reader).put(new Long(shapeId),
            currStyleEntry);
    }

    /**
     * Reads the tag.
     *
     * @param tag the tag
     */
    public void readTag(XML.Tag tag) {
        // Adds no end handling and only calls the base class.
        super.readTag(tag);
    }
}
