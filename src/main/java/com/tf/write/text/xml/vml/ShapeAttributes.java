/*
 * Holds a shape's basic drawing attributes: opacity, chroma key, stroke on/off with color and
 * weight, fill on/off with color, and a print flag. `copyFrom` takes over all eight values from
 * another instance.
 */
package com.tf.write.text.xml.vml;

import java.awt.Color;

public class ShapeAttributes {
    /**
     * Defaults: fully opaque, no chroma key, a black stroke of weight 15 switched on, a white fill
     * switched on, and printing enabled.
     */
    private float opacity = 1.0f;
    private Color chromaKey;
    private boolean  stroke = true;
    private Color strokeColor = Color.black;
    private int strokeWeight = 15;
    private boolean fill = true;
    private Color fillColor = Color.white;
    private boolean print = true;

    public ShapeAttributes() {
    }

    public float getOpacity() {
        return opacity;
    }

    public Color getChromaKey() {
        return chromaKey;
    }

    public boolean isStroke() {
        return stroke;
    }

    public Color getStrokeColor() {
        return strokeColor;
    }

    public int getStrokeWeight() {
        return strokeWeight;
    }

    public boolean isFill() {
        return fill;
    }

    public Color getFillColor() {
        return fillColor;
    }

    public boolean isPrint() {
        return print;
    }

    public void setOpacity(float f) {
        opacity = f;
    }

    public void setChromaKey(Color c) {
        chromaKey = c;
    }

    public void setStroke(boolean b) {
        stroke = b;
    }

    public void setStrokeColor(Color c) {
        strokeColor = c;
    }

    public void setStrokeWeight(int lineWidth) {
        strokeWeight = lineWidth;
    }

    public void setFill(boolean b) {
        fill = b;
    }

    public void setFillColor(Color c) {
        fillColor = c;
    }

    public void setPrint(boolean b) {
        print = b;
    }

    public void copyFrom(ShapeAttributes attrs) {
        // A null source leaves every field unchanged; otherwise every field is overwritten,
        // including setting the chroma key to null if the source has none.
        if (attrs == null) {
            return;
        }

        opacity = attrs.getOpacity();
        chromaKey = attrs.getChromaKey();
        stroke = attrs.isStroke();
        strokeColor = attrs.getStrokeColor();
        strokeWeight = attrs.getStrokeWeight();
        fill = attrs.isFill();
        // `java.awt.Color` objects are immutable, so sharing the source's colors cannot leak
        // changes between instances.
        fillColor = attrs.getFillColor();
        print = attrs.isPrint();
    }

    public String toString() {
        return new StringBuffer()
            .append("(ShapeAttrs:")
            .append("opacity=").append(opacity)
            .append(",chromakey=").append(chromaKey)
            .append(",stroke=").append(stroke)
            .append(",strokecolor=").append(strokeColor)
            .append(",strokeweight=").append(strokeWeight)
            .append(",fill=").append(fill)
            .append(",fillcolor=").append(fillColor)
            .append(",print=").append(print)
            .append(")")
            .toString();
    }

}
