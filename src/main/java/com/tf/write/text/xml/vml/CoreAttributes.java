/*
 * Holds the common attributes of a VML element: its identifier, class, style, title, link and
 * target, alternative text, coordinate space and wrap coordinates. There are plain getters and
 * setters, `copyFrom` to take over another instance's values, and `toString` for debugging.
 */
package com.tf.write.text.xml.vml;

import java.awt.Dimension;
import java.awt.Point;

public class CoreAttributes {
    private String elementId;
    private String cssClass;
    private ShapeStyle style;
    private String title;
    private String href;
    private String target;
    private String alt;

    private Dimension coordSize;
    private Point coordOrigin;
    private String wrapCoords;

    public CoreAttributes() {
        // A new instance starts with a 1000 by 1000 coordinate space at origin (0, 0) and an empty
        // `ShapeStyle`, so `getStyle` returns an object even before any style is parsed.
        coordSize = new Dimension(1000, 1000);
        coordOrigin = new Point(0, 0);
        style = new ShapeStyle();
    }

    public String getElementId() {
        return elementId;
    }

    public String getCssClass() {
        return cssClass;
    }

    public ShapeStyle getStyle() {
        return style;
    }

    public void setStyle(ShapeStyle st) {
        // A null argument is ignored and the previous style stays, unlike the other setters, which
        // accept null.
        if (st != null) {
            style = st;
        }
    }

    public String getTitle() {
        return title;
    }

    public String getHref() {
        return href;
    }

    public String getTarget() {
        return target;
    }

    public String getAlt() {
        return alt;
    }

    public Dimension getCoordSize() {
        return coordSize;
    }

    public Point getCoordOrigin() {
        return coordOrigin;
    }

    public String getWrapCoords() {
        return wrapCoords;
    }

    public void setElementId(String s) {
        elementId = s;
    }

    public void setCssClass(String s) {
        cssClass = s;
    }

    public void setTitle(String s) {
        title = s;
    }

    public void setHref(String s) {
        href = s;
    }

    public void setTarget(String s) {
        target = s;
    }

    public void setAlt(String s) {
        alt = s;
    }

    public void setWrapCoords(String s) {
        wrapCoords = s;
    }

    public void setCoordSize(Dimension d) {
        coordSize = d;
    }

    public void setCoordOrigin(Point org) {
        coordOrigin = org;
    }

    public void copyFrom(CoreAttributes core) {
        // A null source leaves every field unchanged.
        if (core == null) {
            return;
        }

        elementId = core.getElementId();
        cssClass = core.getCssClass();
        // The style, size and origin objects are shared with the source, not copied, so changing
        // one of them later changes both instances.
        style = core.getStyle();
        title = core.getTitle();
        href = core.getHref();
        target = core.getTarget();
        alt = core.getAlt();
        coordSize = core.getCoordSize();
        coordOrigin = core.getCoordOrigin();
        wrapCoords = core.getWrapCoords();
    }

    public String toString() {
        return new StringBuffer().append("(CoreAttrs:")
            .append("id=").append(elementId)
            .append(",class=").append(cssClass)
            .append(",style=").append(style)
            .append(",title=").append(title)
            .append(",href=").append(href)
            .append(",target=").append(target)
            .append(",alt=").append(alt)
            .append(",coordSize=").append(coordSize)
            .append(",coordOrigin=").append(coordOrigin)
            .append(",wrapCoords=").append(wrapCoords)
            .append(")")
            .toString();
    }
}
