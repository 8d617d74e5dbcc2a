/*
 * Holds the settings of a VML shadow: an on flag, a type code, an obscured flag, two colors,
 * opacity, two offsets, an origin and a matrix string. Type codes count up from 0 and index
 * `TYPE_NAMES`, and setters store values without checking them. Points are stored and returned as
 * the same objects, so callers that change them change the shadow.
 */
package com.tf.write.text.xml.vml;

import java.awt.Color;
import java.awt.Point;

public class Shadow implements VmlProperty {

    //Type
    public static final int TYPE_SINGLE = 0;
    /**
     * Type codes run 0 to 3 in the same order as `TYPE_NAMES`, so each code is its name's index.
     */
    public static final int TYPE_DOUBLE = 1;
    public static final int TYPE_EMBOSS = 2;
    public static final int TYPE_PERSPECTIVE = 3;
    //Type names
    public static final String[] TYPE_NAMES = {
        "single",
        "double",
        "emboss",
        "perspective",
    };

    private String elementId;
    /**
     * Defaults: switched on, `TYPE_SINGLE`, not obscured, fully opaque, and a gray color with red,
     * green and blue all 0x80.
     */
    private boolean on = true;
    private int type = TYPE_SINGLE;
    private boolean obscured;
    private Color color = new Color(0x80, 0x80, 0x80);
    private float opacity = 1.0f;
    /**
     * The first offset defaults to (40, 40), while `offset2` and `origin` start at (0, 0);
     * `color2` is a lighter gray, and `matrix` stays null until set.
     */
    private Point offset = new Point(40, 40);
    private Color color2 = new Color(0xcb, 0xcb, 0xcb);
    private Point offset2 = new Point(0, 0);
    private Point origin = new Point(0, 0);
    private String matrix;

    public String getElementId() {
        return elementId;
    }

    public boolean isOn() {
        return on;
    }

    public int getType() {
        return type;
    }

    public boolean isObscured() {
        return obscured;
    }

    public Color getColor() {
        return color;
    }

    public float getOpacity() {
        return opacity;
    }

    public Point getOffset() {
        return offset;
    }

    public Color getColor2() {
        return color2;
    }

    public Point getOffset2() {
        return offset2;
    }

    public Point getOrigin() {
        return origin;
    }

    public String getMatrix() {
        return matrix;
    }

    public void setElementId(String s) {
        elementId = s;
    }

    public void setOn(boolean b) {
        on = b;
    }

    public void setType(int t) {
        type = t;
    }

    public void setObscured(boolean b) {
        obscured = b;
    }

    public void setColor(Color c) {
        color = c;
    }

    public void setOpacity(float f) {
        opacity = f;
    }

    /**
     * Stores the given `Point` itself, not a copy; `setOffset2` and `setOrigin` do the same.
     */
    public void setOffset(Point pt) {
        offset = pt;
    }

    public void setColor2(Color c) {
        color2 = c;
    }

    public void setOffset2(Point pt) {
        offset2 = pt;
    }

    public void setOrigin(Point pt) {
        origin = pt;
    }

    public void setMatrix(String s) {
        matrix = s;
    }

    /**
     * Prints the type as its number rather than its name.
     */
    public String toString() {
        return new StringBuffer().append("[Shadow:")
            .append("id=").append(elementId)
            .append(",on=").append(on)
            .append(",type=").append(type)
            .append(",obscured=").append(obscured)
            .append(",color=").append(color)
            .append(",opacity=").append(opacity)
            .append(",offset=").append(offset)
            .append(",color2=").append(color2)
            .append(",offset2=").append(offset2)
            .append(",origin=").append(origin)
            .append(",matrix=").append(matrix)
            .append("]")
            .toString();
    }
}
