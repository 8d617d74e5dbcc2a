/*
 * Groups a `ShapeDefault2` and a `ShapeLayout`, both null until their setters are called.
 */
package com.tf.write.text.xml.vml;

public class ShapeDefault {

    private ShapeDefault2 shapeTypeDefaults;
    private ShapeLayout shapeLayout;

    public ShapeDefault() {

    }

    public void setShapeTypeDefaults(ShapeDefault2 shapedefaults) {
        shapeTypeDefaults = shapedefaults;
    }

    public void setShapeLayout(ShapeLayout shapelayout) {
        shapeLayout = shapelayout;
    }

    public ShapeDefault2 getShapeTypeDefaults() {
        return shapeTypeDefaults;
    }

    public ShapeLayout getShapeLayout() {
        return shapeLayout;
    }

    public String toString() {
        return "[ShapeDefault : " + "shapedefaults = " + shapeTypeDefaults + ", "
                + "shapeLayout = " + shapeLayout + "]";
    }
}
