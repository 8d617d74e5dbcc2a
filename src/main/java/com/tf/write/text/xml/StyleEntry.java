/*
 * Immutable holder: the object id, shape id and type are set once in the constructor and only read
 * back through the getters.
 */
package com.tf.write.text.xml;

/**
 * An embedded object read from o:OLEObject: its object id, the id of the shape showing it and
 * whether it is embedded or linked.
 */
public class StyleEntry {

    /** o:OLEObject Type values, by type. */
    public static final String[] DEFAULT_TYPE = { "Embed", "Link" };

    private final String objectId;
    private final long shapeId;
    /**
     * Stored as given; the constructor does not check it against DEFAULT_TYPE's bounds.
     */
    private final int type;

    public StyleEntry(String objectId, long shapeId, int type) {
        this.objectId = objectId;
        this.shapeId = shapeId;
        this.type = type;
    }

    public String getObjectId() {
        return objectId;
    }

    public long getShapeId() {
        return shapeId;
    }

    public int getType() {
        return type;
    }
}
