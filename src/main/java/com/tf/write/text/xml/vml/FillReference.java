/*
 * Refers to a `Fill` by its id string and can also hold the resolved `Fill` object; it is visible
 * and white by default. `fillId` and `fill` are set separately, and nothing keeps them in step.
 */
package com.tf.write.text.xml.vml;

import java.awt.Color;

public class FillReference {
    private String fillId;
    private boolean visible = true;
    private Color color = Color.white;
    private Fill fill;

    public FillReference() {
    }

    public String getFillId() {
        return fillId;
    }

    public boolean isVisible() {
        return visible;
    }

    public Color getColor() {
        return color;
    }

    public Fill getFill() {
        return fill;
    }

    public void setFillId(String id) {
        fillId = id;
    }

    public void setVisible(boolean v) {
        visible = v;
    }

    public void setColor(Color c) {
        color = c;
    }

    public void setFill(Fill f) {
        fill = f;
    }

}
