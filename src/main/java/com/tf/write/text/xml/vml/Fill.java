/*
 * Holds the settings of a VML fill: an on flag, the fill type, two colors with their opacities, an
 * image source, size, origin, position and aspect codes, and gradient angle, focus and method.
 * Each group of `int` codes counts up from 0, so a code is also its index in the matching names
 * array. For example, `TYPE_GRADIENT_RADIAL` is 2 and `TYPE_NAMES[2]` is "gradientradial". Setters
 * store values without checking them against those arrays.
 */
package com.tf.write.text.xml.vml;

import java.awt.Color;
import java.awt.Point;

public class Fill implements VmlProperty {

    //Type
    public static final int TYPE_SOLID = 0;
    /**
     * Type codes run 0 to 5 in the same order as `TYPE_NAMES`, so a new type must be added at the
     * matching position in both places.
     */
    public static final int TYPE_GRADIENT = 1;
    public static final int TYPE_GRADIENT_RADIAL = 2;
    public static final int TYPE_TILE = 3;
    public static final int TYPE_PATTERN = 4;
    public static final int TYPE_FRAME = 5;
    //Type names
    public static final String[] TYPE_NAMES = {
        "solid",
        "gradient",
        "gradientradial",
        "tile",
        "pattern",
        "frame",
    };

    //Size
    public static final int SIZE_IGNORE = 0;
    /**
     * Size codes index `SIZE_NAMES`; the `aspect` field uses this same set of codes.
     */
    public static final int SIZE_AT_LEAST = 1;
    public static final int SIZE_AT_MOST = 2;
    //Size names
    public static final String[] SIZE_NAMES = {
        "ignore",
        "atleast",
        "atmost",
    };

    //Position
    public static final int POSITION_AUTO = 0;
    /**
     * Position codes index `POSITION_NAMES` and serve both the `origin` and `position` fields.
     */
    public static final int POSITION_CENTER = 1;
    //Position names
    public static final String[] POSITION_NAMES = {
        "auto",
        "center"
    };

    //Method
    public static final int METHOD_NONE = 0;
    /**
     * Method codes index `METHOD_NAMES`; a new `Fill` starts with `METHOD_SIGMA`, which is 2, or
     * "sigma".
     */
    public static final int METHOD_LINEAR = 1;
    public static final int METHOD_SIGMA = 2;
    public static final int METHOD_ANY = 3;
    //Method names
    public static final String[] METHOD_NAMES = {
        "none",
        "linear",
        "sigma",
        "any",
    };

    private String elementId;
    /**
     * Defaults describe a solid, switched-on white fill at full opacity, with the second color
     * also white and opaque.
     */
    private int type = TYPE_SOLID;
    private boolean on = true;
    private Color color = Color.white;
    private float opacity = 1.0f;
    private Color color2 = Color.white;
    private float opacity2 = 1.0f;
    private String src;
    /**
     * `size` and `aspect` start at `SIZE_IGNORE`, and `origin` and `position` start at
     * `POSITION_AUTO`, which is 0 in both sets.
     */
    private int size = SIZE_IGNORE;
    private int origin = POSITION_AUTO;
    private int position = POSITION_AUTO;
    private int aspect = SIZE_IGNORE;

    /**
     * Gradient defaults: the angle and focus start at 0, the focus size and position at (0, 0),
     * and `colors` stays null until set.
     */
    private boolean alignShape = true;
    private String colors;
    private int angle;
    private int focus;
    private Point focusSize = new Point(0, 0);
    private Point focusPosition = new Point(0, 0);
    private int method = METHOD_SIGMA;

    public String getElementId() {
        return elementId;
    }

    public int getType() {
        return type;
    }

    public boolean isOn() {
        return on;
    }

    public Color getColor() {
        return color;
    }

    public float getOpacity() {
        return opacity;
    }

    public Color getColor2() {
        return color2;
    }

    public float getOpacity2() {
        return opacity2;
    }

    public String getSrc() {
        return src;
    }

    public int getSize() {
        return size;
    }

    public int getOrigin() {
        return origin;
    }

    public int getPosition() {
        return position;
    }

    public int getAspect() {
        return aspect;
    }

    public boolean isAlignShape() {
        return alignShape;
    }

    public String getColors() {
        return colors;
    }

    public int getAngle() {
        return angle;
    }

    public int getFocus() {
        return focus;
    }

    public Point getFocusSize() {
        return focusSize;
    }

    public Point getFocusPosition() {
        return focusPosition;
    }

    public int getMethod() {
        return method;
    }

    public void setElementId(String id) {
        elementId = id;
    }

    public void setType(int t) {
        type = t;
    }

    public void setOn(boolean b) {
        on = b;
    }

    public void setColor(Color c) {
        color = c;
    }

    public void setOpacity(float f) {
        opacity = f;
    }

    public void setColor2(Color c) {
        color2 = c;
    }

    public void setOpacity2(float f) {
        opacity2 = f;
    }

    public void setSrc(String s) {
        src = s;
    }

    /**
     * Expects one of the `SIZE_` codes; `setAspect` takes the same codes, and `setOrigin` and
     * `setPosition` take the `POSITION_` codes.
     */
    public void setSize(int abs) {
        size = abs;
    }

    public void setOrigin(int abs) {
        origin = abs;
    }

    public void setPosition(int abs) {
        position = abs;
    }

    public void setAspect(int abs) {
        aspect = abs;
    }

    public void setAngle(int i) {
        angle = i;
    }

    public void setFocus(int i) {
        focus = i;
    }

    /**
     * Stores the given `Point` itself, and `getFocusSize` returns that same object, so callers
     * that change it change this fill; `focusPosition` works the same way.
     */
    public void setFocusSize(java.awt.Point sz) {
        focusSize = sz;
    }

    public void setFocusPosition(java.awt.Point pos) {
        focusPosition = pos;
    }

    public void setAlignShape(boolean b) {
        alignShape = b;
    }

    public void setColors(String s) {
        colors = s;
    }

    public void setMethod(int mth) {
        method = mth;
    }

    /**
     * Prints each code as its number rather than its name from the arrays above.
     */
    public String toString() {
        return new StringBuffer().append("[Fill:")
            .append("id=").append(elementId)
            .append(",type=").append(type)
            .append(",on=").append(on)
            .append(",color=").append(color)
            .append(",opacity=").append(opacity)
            .append(",color2=").append(color2)
            .append(",opacity2=").append(opacity2)
            .append(",src=").append(src)
            .append(",size=").append(size)
            .append(",origin=").append(origin)
            .append(",position=").append(position)
            .append(",aspect=").append(aspect)
            .append(",alignshape=").append(alignShape)
            .append(",colors=").append(colors)
            .append(",angle=").append(angle)
            .append(",focus=").append(focus)
            .append(",focussize=").append(focusSize)
            .append(",focusposition=").append(focusPosition)
            .append(",method=").append(method)
            .append("]")
            .toString();
    }

}
