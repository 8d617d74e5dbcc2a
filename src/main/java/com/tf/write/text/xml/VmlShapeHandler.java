package com.tf.write.text.xml;

/**
 * A VML shape (v:shape): a shape of the type its o:spt (or the rectangle) names, with the core
 * and line/fill attributes of the tag, placed in the document's drawing.
 */
class VmlShapeHandler extends TagHandler {
    VmlShapeHandler(XMLReader reader) {
        super(reader);
    }

    int shapeType(PropertyTable atts) {
        return atts.get(XmlAttrName.oSpt) != null ? reader.getIntValue((String) atts.get(XmlAttrName.oSpt)) : 1;
    }

    com.tf.drawing.DrawingObject newShape(PropertyTable atts) {
        return new com.tf.drawing.AutoShape(shapeType(atts));
    }

    public void startTag(XML.Tag t, AttributeSet2 a) {
        reader.blockOpen(t, a);
        PropertyTable atts = (PropertyTable) a.get(ElementProperties.ATTRIBUTE_LIST_KEY);
        com.tf.drawing.DrawingObject shape = newShape(atts);
        reader.setInVml_shape(true);
        reader.setCoreAttrs(shape, atts);
        reader.setShapeAttrs(shape, atts);
        reader._currentShapeObject = shape;
        reader.setAutoShapeObject(shape);
        // a shape the editor inserts is its own drawing object: it takes the placement read here
        com.tf.drawing.DrawingObject placed = ElementProperties.getDrawingObject(reader._charAttr);
        if (placed != shape && placed.getProperty(com.tf.writefilter.drawing.DrawingKeys.POSITION) == null) {
            placed.setProperty(com.tf.writefilter.drawing.DrawingKeys.POSITION, shape.getProperty(com.tf.writefilter.drawing.DrawingKeys.POSITION));
            placed.setProperty(com.tf.writefilter.drawing.DrawingKeys.TEXTBOX, shape.getProperty(com.tf.writefilter.drawing.DrawingKeys.TEXTBOX));
        }
        // a pasted picture (the clipboard's shape) takes the attributes read here as well
        if (placed != shape && placed.getProperty(com.tf.writefilter.drawing.DrawingKeys.ATTRIBUTES) == null) {
            placed.setProperty(com.tf.writefilter.drawing.DrawingKeys.ATTRIBUTES, shape.getProperty(com.tf.writefilter.drawing.DrawingKeys.ATTRIBUTES));
        }
        reader.pushDrawing();
        reader.initForFieldsInShape();
    }

    public void endTag(XML.Tag t) {
        reader.popDrawing();
        reader.openLastFieldsInShape();
        reader.blockClose(t);
        reader.setInVml_shape(false);
    }
}
