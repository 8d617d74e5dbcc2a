/*
 * Maps a wrap tag's type attribute to a numeric wrap type on the DrawingAttributes held under WRAP
 * in the current shape's properties. The entry is read, replaced by a new one when it is missing
 * or empty, updated, and put back under the same key. After the tag, an entry is therefore always
 * present.
 */
package com.tf.write.text.xml;

/**
 * Records the wrap type of a drawing under the WRAP key of the properties of the shape being read.
 */
public class W10WrapHandler extends com.tf.write.text.xml.TagHandler {

    private final com.tf.write.text.xml.XMLReader reader;
    
    public W10WrapHandler(com.tf.write.text.xml.XMLReader reader) {
        super(reader);
        this.reader = reader;
    }

    public void startElement(XML.Tag tag, AttributeSet2 att1) {
        PropertyTable gla = (PropertyTable)att1.get(ElementProperties.ATTRIBUTE_LIST_KEY);

        String type = (String)gla.get(XmlAttrName.wrapType);
        String side = (String)gla.get(XmlAttrName.wrapSide);
        String distL = (String)gla.get(XmlAttrName.distL);
        String distR = (String)gla.get(XmlAttrName.distR);

        // The shape being read must be non-null, since the next statement reads its properties.
        if (reader._currentShapeObject.getProperties() == null) {
        }

        // Requires reader._currentShapeObject and its properties table to be non-null.
        com.tf.writefilter.drawing.DrawingAttributes drw = (com.tf.writefilter.drawing.DrawingAttributes)reader._currentShapeObject.getProperties().get(com.tf.writefilter.drawing.DrawingKeys.WRAP);

        // An empty entry is replaced by a fresh one as well as a missing one.
        if (drw == null || drw.isEmpty()) {
            drw = new com.tf.writefilter.drawing.DrawingAttributes();
        }
        com.tf.write.debug.DebugFlags.assertCondition(drw != null);

        // Unknown or missing types keep any wrap type already set; side and distances are read but
        // not applied.
        if (type != null) {
            // Matching ignores case, e.g. "TopAndBottom" gives 6, while "none" matches no branch
            // and leaves the type unchanged.
            if (type.equalsIgnoreCase("square")) {
                drw.setWrapType(1);
            } else if (type.equalsIgnoreCase("tight")) {
                drw.setWrapType(2);
            } else if (type.equalsIgnoreCase("through")) {
                drw.setWrapType(5);
            } else if (type.equalsIgnoreCase("topandbottom")) {
                drw.setWrapType(6);
            }
        }
        // Stored even when no type matched, so a missing or empty entry is replaced by a fresh
        // one.
        reader._currentShapeObject.getProperties().put(com.tf.writefilter.drawing.DrawingKeys.WRAP, drw);
    }

    public void endElement(XML.Tag tag) {
        // nothing
    }
}
