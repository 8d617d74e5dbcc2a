/*
 * Holds what all VML elements share, the core attributes and a shape type number, and gives the
 * defaults subclasses build on: no outline and so an empty area, a copy of both fields into
 * another element, and a text form of both.
 */
package com.tf.write.text.xml.vml;

import java.awt.geom.Area;

/**
 * Base of the VML shapes and groups: the core attributes (id, style) and the shape type number.
 */
public class VmlElement {
    /** The id, style and coordinate space of the element. */
    protected CoreAttributes body = new CoreAttributes();

    /** The MSO shape type number (1 rectangle, 20 line, 206 group...). */
    protected int shapeType;

    public CoreAttributes getBody() {
        return body;
    }

    public ShapeStyle getStyle() {
        return body.getStyle();
    }

    public void setElementId(String id) {
        body.setElementId(id);
    }

    public int getShapeType() {
        return shapeType;
    }

    /**
     * Takes the type number of the shapetype a reference names: "#_x0000_t202" is type 202.
     */
    protected void applyShapeType(String ref) {
        // The last "_t" is used, so an earlier "_t" in the id doesn't matter; with none, or with
        // non-digits after it, the type stays as it was.
        int i = ref.lastIndexOf("_t");
        try {
            if (i >= 0) shapeType = Integer.parseInt(ref.substring(i + 2));
        } catch (NumberFormatException e) {
            // a shapetype id of another form names no type number
        }
    }

    /** The outline of the element, or null where it has none. */
    public Area getOutline() {
        return null;
    }

    /** The area the element covers; empty where it has no outline. */
    public Area getArea() {
        Area a = getOutline();
        // Never null, so callers can combine areas without a null check.
        return a != null ? a : new Area();
    }

    protected void copyTo(VmlElement target) {
        target.body.copyFrom(body);
        target.shapeType = shapeType;
    }

    protected String describe() {
        return "shapeType=" + shapeType + "," + body;
    }
}
