/*
 * Flags the reader as inside a shape template between the start and end tags. It stores the tag's
 * whole attribute table in _shapeTypeTableBySpt, keyed by the template's id.
 */
package com.tf.write.text.xml;

/** A VML shape template (v:shapetype): its attributes are kept under its id for the shapes using it. */
class VmlShapetypeHandler extends TagHandler {
    VmlShapetypeHandler(XMLReader reader) {
        super(reader);
    }

    public void startTag(XML.Tag t, AttributeSet2 a) {
        PropertyTable atts = (PropertyTable) a.get(ElementProperties.ATTRIBUTE_LIST_KEY);
        reader.setInVml_shapetype(true);
        // A template without an id still sets the flag but is not stored.
        if (atts.get(XmlAttrName.id) != null) {
            reader._shapeTypeTableBySpt.put(atts.get(XmlAttrName.id), atts);
        }
    }

    public void endTag(XML.Tag t) {
        reader.setInVml_shapetype(false);
    }
}
